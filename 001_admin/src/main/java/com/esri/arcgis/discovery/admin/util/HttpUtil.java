package com.esri.arcgis.discovery.admin.util;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.system.AsyncJobsManager;
import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.StreamUtil;
import com.esri.arcgis.discovery.util.URLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * The Class HttpUtil.
 */
public class HttpUtil {
   
   /** The Constant CONNECTION_TIMEOUT. */
   public static final int CONNECTION_TIMEOUT = 1000*5;

   /**
    * Post files to url.
    *
    * @param destUrl the dest url
    * @param filesToPost the files to post
    * @param props the props
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the JSON object
    * @throws Exception 
    */
   public static JSONObject postFilesToURL(String destUrl, Map<String, String> filesToPost, Map<String, String> props, String adminUsername,String adminPassword) throws Exception{
      JSONObject out = null;
     
      DefaultHttpClient httpclient = null;
      try{
         if(props == null){
            props = new HashMap();
         }
         if(!props.containsKey("f")){
            props.put("f", decodeString(-13172, -18096));
         }
         httpclient = HttpUtil.getNewHttpClient(destUrl);
         if(adminUsername!=null && adminPassword!=null){
            httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY,new UsernamePasswordCredentials(adminUsername, adminPassword));
         }
         
         HttpPost post = new HttpPost(destUrl);
         post.getParams().setParameter(decodeString(-13184, 19317), new Integer(CONNECTION_TIMEOUT));
         MultipartEntity mpEntity = new MultipartEntity();
         if(filesToPost != null){
            for(String key: filesToPost.keySet()){
               String filename = filesToPost.get(key);
               ContentBody cbFile = new FileBody(new File(filename));
               mpEntity.addPart(key, cbFile);
            }
         }
         if(props != null){
            for(String key:props.keySet()){
               mpEntity.addPart(key, new StringBody(props.get(key)));
            }
         }
         post.setEntity(mpEntity);
         post.setHeader(decodeString(-13166, -9177), AdminTokenUtil.ADMIN_REFERER);
         post.setHeader(decodeString(-13174, -4979), AdminTokenUtil.ADMIN_REFERER);
         
         String resp = httpclient.execute(post, new BasicResponseHandler());
         
         if(resp==null) throw new Exception(AgsadminLogCode.REMOTE_ADMIN_UNRESPONSIVE.message());
         out = new JSONObject(resp);
      }catch(IOException ie){
         throw handleConnectionIOException(destUrl, ie);
      }finally{
         if(httpclient != null){
            httpclient.getConnectionManager().shutdown();
         }
      }
      
      return out;
   }   

   /**
    * Post input stream to url.
    *
    * @param destUrl the dest url
    * @param inputStreamToPost the input stream to post
    * @param props the props
    * @param requestHeaders the request headers
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the JSON object
    * @throws Exception 
    */
   public static JSONObject postInputStreamToURL(String destUrl, Map<String, InputStream> inputStreamToPost, Map<String, String> props, Map<String, String> requestHeaders, String adminUsername,String adminPassword) throws Exception{
      JSONObject out = null;
     
      DefaultHttpClient httpclient = null;
      try{
         if(props == null){
            props = new HashMap();
         }
         if(!props.containsKey("f")){
            props.put("f", decodeString(-13153, -19302));
         }
         httpclient = HttpUtil.getNewHttpClient(destUrl);
         if(adminUsername!=null && adminPassword!=null){
            httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY,new UsernamePasswordCredentials(adminUsername, adminPassword));
         }
         
         HttpPost post = new HttpPost(destUrl);
         post.getParams().setParameter(decodeString(-13179, -1304), new Integer(CONNECTION_TIMEOUT));
         MultipartEntity mpEntity = new MultipartEntity();
         if(inputStreamToPost != null){
            for(String key: inputStreamToPost.keySet()){
               InputStream is = inputStreamToPost.get(key);
               ContentBody cbFile = new InputStreamBody(is,key);
               mpEntity.addPart(key, cbFile);
            }
         }
         if(props != null){
            for(String key:props.keySet()){
               mpEntity.addPart(key, new StringBody(props.get(key)));
            }
         }
         List<NameValuePair> formParams = new ArrayList<NameValuePair>();
         if(props != null){
            for(String key:props.keySet()){
               formParams.add(new BasicNameValuePair(key, props.get(key)));
            }
         }

         post.setEntity(mpEntity);
         if(requestHeaders==null){
            post.setHeader(decodeString(-13158, -7004), AdminTokenUtil.ADMIN_REFERER);
            post.setHeader(decodeString(-13173, 28965), AdminTokenUtil.ADMIN_REFERER);
         }else{
            for(String key: requestHeaders.keySet()){
               post.setHeader(key, requestHeaders.get(key));
            }
         }
         String resp = httpclient.execute(post, new BasicResponseHandler());
         if(resp==null) throw new Exception(AgsadminLogCode.REMOTE_ADMIN_UNRESPONSIVE.message());
         out = new JSONObject(resp);
      }catch(IOException ie){
         throw handleConnectionIOException(destUrl, ie);
      }finally{
         if(httpclient != null){
            httpclient.getConnectionManager().shutdown();
         }
      }
      
      return out;
   }

   /**
    * Post input stream to url.
    *
    * @param destUrl the dest url
    * @param inputStreamToPost the input stream to post
    * @param props the props
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the JSON object
    * @throws Exception 
    */
   public static JSONObject postInputStreamToURL(String destUrl, Map<String, InputStream> inputStreamToPost, Map<String, String> props, String adminUsername,String adminPassword) throws Exception{
      return postInputStreamToURL(destUrl, inputStreamToPost, props, null, adminUsername, adminPassword);
   }
   
   /**
    * Post props to url.
    *
    * @param requestUrl the request url
    * @param props the props
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the JSON object
    * @throws Exception 
    */
   public static JSONObject postPropsToURL(String requestUrl, Map<String, String> props, String adminUsername,String adminPassword) throws Exception{
      List<NameValuePair> formParams = new ArrayList<NameValuePair>();
      
      if(props == null){
         props = new HashMap();
      }
      
      if(!props.containsKey("f")){
         props.put("f", decodeString(-13172, -18096));
      }
      
      if(AsyncJobsManager.isJobAsync()){
         // Add the async job id
         props.put(decodeString(-13163, -27461), AsyncJobsManager.getAsyncJobId());
      }
      
      if(props != null){
         for(String key: props.keySet()){
            formParams.add(new BasicNameValuePair(key, props.get(key)));
         }
      }
      
      return postToURL(requestUrl, formParams,null, adminUsername,adminPassword);
   }
   
   /**
    * Post Multi Valued Props to url.
    *
    * @param requestUrl the request url
    * @param props the props
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the JSON object
    * @throws Exception 
    */
   public static JSONObject postMultValPropsToURL(String requestUrl, Map<String, java.util.List<String>> props, String adminUsername,String adminPassword) throws Exception{
      List<NameValuePair> formParams = new ArrayList<NameValuePair>();
      if(props != null){
         for(String key: props.keySet()){
            java.util.List<String> values = props.get(key);
            if(values!=null){
               for(String value:values){
                  formParams.add(new BasicNameValuePair(key, value));
               }
            }
         }
      }
      formParams.add(new BasicNameValuePair("f", decodeString(-13172, -18096)));
      
      return postToURL(requestUrl, formParams,null, adminUsername,adminPassword);
   }

   /**
    * Post to url.
    *
    * @param requestUrl the request url
    * @param formParams the form params
    * @param props the request headers
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the JSON object
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public static JSONObject postToURL(String requestUrl, List<NameValuePair> formParams, Map<String, String> props, String adminUsername,String adminPassword) throws Exception{
      JSONObject out = null;
      
      DefaultHttpClient httpclient = null;
      try{
         httpclient = HttpUtil.getNewHttpClient(requestUrl);
         if(adminUsername!=null && adminPassword!=null){
            httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY,new UsernamePasswordCredentials(adminUsername, adminPassword));
         }
         HttpPost post = new HttpPost(requestUrl);
        
         post.getParams().setParameter(decodeString(-13184, 19317), new Integer(CONNECTION_TIMEOUT));
         post.setEntity(new UrlEncodedFormEntity(formParams, decodeString(-13160, 22216)));
         if(props!=null){
            for(String key:props.keySet()){
               post.setHeader(key, props.get(key));
            }
         }
         if(props==null || (!props.containsKey(decodeString(-13166, -9177)) && !props.containsKey(decodeString(-13174, -4979)))){
            post.setHeader(decodeString(-13166, -9177), AdminTokenUtil.ADMIN_REFERER);
            post.setHeader(decodeString(-13174, -4979), AdminTokenUtil.ADMIN_REFERER);
         }
         String resp = httpclient.execute(post, new BasicResponseHandler());
         if(resp==null) throw new Exception(AgsadminLogCode.REMOTE_ADMIN_UNRESPONSIVE.message());
         out = new JSONObject(resp);
      }catch(IOException ie){
         throw handleConnectionIOException(requestUrl, ie);
      }finally{
         if(httpclient != null){
            httpclient.getConnectionManager().shutdown();
         }
      }
      
      return out;
   }

   /**
    * Gets the from url.
    *
    * @param requestUrl the request url
    * @param formParams the form params
    * @param props the headers
    * @return the from url
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public static JSONObject getFromURL(String requestUrl, List<NameValuePair> formParams, Map<String, String> props) throws Exception{
      JSONObject out = null;

      DefaultHttpClient httpclient = null;
      InputStream instream = null;
      try{
         if(formParams!=null && !formParams.isEmpty()){
            requestUrl+= ("?" + URLEncodedUtils.format(formParams, decodeString(-13160, 22216)));
         }
         httpclient = HttpUtil.getNewHttpClient(requestUrl);
         HttpGet get = new HttpGet(requestUrl);
         get.getParams().setParameter(decodeString(-13184, 19317), new Integer(CONNECTION_TIMEOUT));
         if(props!=null){
            for(String key:props.keySet()){
               get.setHeader(key, props.get(key));
            }
         }         
         HttpResponse response = httpclient.execute(get);
         HttpEntity entity = response.getEntity();
         instream = entity.getContent();
         byte[] byteResp = StreamUtil.readBytesFromStream(instream);
         String resp = new String(byteResp);
         out = new JSONObject(resp);
      }catch(IOException ie){
         String serverName = getHost(requestUrl);
         throw new IOException(AgsadminLogCode.AGS_CONNECTION_ERROR.params(serverName).message());
      }finally{
         try{
            instream.close();
         }catch(Exception e){}
         if(httpclient!=null){
            httpclient.getConnectionManager().shutdown();
         }
      }

      return out;
   }
   
   /**
    * Gets the from url.
    *
    * @param requestUrl the request url
    * @param props the props
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the from url
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public static InputStream getFromURL(String requestUrl, Map<String, String> props, String adminUsername,String adminPassword) throws Exception{
      return getFromURL(requestUrl, props, adminUsername, adminPassword, null);
   }
   
   /**
    * Post props to url.
    *
    * @param requestUrl the request url
    * @param props    the props
    * @param requestHeaders the request headers
    * @return the JSON object
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public static JSONObject postPropsToURL(String requestUrl, Map<String, String> props, Map<String, String> requestHeaders) throws Exception{
      List<NameValuePair> formParams = new ArrayList<NameValuePair>();
      if(props == null){
         props = new HashMap();
      }
      if(!props.containsKey("f")){
         props.put("f", decodeString(-13172, -18096));
      }
      if(AsyncJobsManager.isJobAsync()){
         // Add the async job id
         props.put(decodeString(-13138, -9721), AsyncJobsManager.getAsyncJobId());
      }
      if(props != null){
         for(String key: props.keySet()){
            formParams.add(new BasicNameValuePair(key, props.get(key)));
         }
      }
      
      return postToURL(requestUrl, formParams,requestHeaders, null,null);
   }
   
   /**
    * Gets the from url.
    *
    * @param requestUrl the request url
    * @param props the props
    * @param requestHeaders the request headers
    * @param adminUsername the admin username
    * @param adminPassword the admin password
    * @return the from url
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public static InputStream getFromURL(String requestUrl, Map<String, String> props, String adminUsername,String adminPassword, Map<String, String> requestHeaders) throws Exception{
      InputStream out = null;

      DefaultHttpClient httpclient = null;
      InputStream instream = null;
      try{
         if(props == null){
            props = new HashMap();
         }
         if(!props.containsKey("f")){
            props.put("f", decodeString(-13172, -18096));
         }
        
         String add = "";
         if(props != null){
            for(String key: props.keySet()){
               add+= (URLEncoder.encode(key, decodeString(-13160, 22216)) + "=" + URLEncoder.encode(props.get(key), decodeString(-13160, 22216)) + "&");
            }
         }
         requestUrl+= ("?" + add);

         httpclient = HttpUtil.getNewHttpClient(requestUrl);
         if(adminUsername!=null && adminPassword!=null){
            httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY,new UsernamePasswordCredentials(adminUsername, adminPassword));
         }
         HttpGet get = new HttpGet(requestUrl);
         get.getParams().setParameter(decodeString(-13184, 19317), new Integer(CONNECTION_TIMEOUT));
         if(requestHeaders!=null){
            for(String key: requestHeaders.keySet()){
               get.setHeader(key, requestHeaders.get(key));
            }
         }
         if(requestHeaders==null ||  (!requestHeaders.containsKey(decodeString(-13166, -9177)) && !requestHeaders.containsKey(decodeString(-13174, -4979)))){
            get.setHeader(decodeString(-13166, -9177), AdminTokenUtil.ADMIN_REFERER);
            get.setHeader(decodeString(-13174, -4979), AdminTokenUtil.ADMIN_REFERER);
         }

         HttpResponse response = httpclient.execute(get);
         HttpEntity entity = response.getEntity();
         instream = entity.getContent();
         byte[] byteResp = StreamUtil.readBytesFromStream(instream);
         out = new ByteArrayInputStream(byteResp);
      }catch(IOException ie){
         throw handleConnectionIOException(requestUrl, ie);
      }finally{
         try{
            instream.close();
         }catch(Exception e){}
         if(httpclient!=null){
            httpclient.getConnectionManager().shutdown();
         }
      }

      return out;
   }

   public static DownloadFileResponse getDownloadFileResponseFromURL(String requestUrl, Map<String, String> props,
         String adminUsername,String adminPassword) throws Exception{
      DefaultHttpClient httpclient = null;
      InputStream instream = null;
      try{
         if(props == null){
            props = new HashMap();
         }

         String add = "";
         if(props != null){
            for(String key: props.keySet()){
               add+= (URLEncoder.encode(key, decodeString(-13175, 19472)) + "=" + URLEncoder.encode(props.get(key), decodeString(-13160, 22216)) + "&");
            }
         }
         requestUrl+= ("?" + add);

         httpclient = HttpUtil.getNewHttpClient(requestUrl);
         if(adminUsername!=null && adminPassword!=null){
            httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY,new UsernamePasswordCredentials(adminUsername, adminPassword));
         }
         HttpGet get = new HttpGet(requestUrl);
         get.getParams().setParameter(decodeString(-13184, 19317), new Integer(CONNECTION_TIMEOUT));
         get.setHeader(decodeString(-13166, -9177), AdminTokenUtil.ADMIN_REFERER);
         get.setHeader(decodeString(-13174, -4979), AdminTokenUtil.ADMIN_REFERER);

         HttpResponse response = httpclient.execute(get);
         DownloadFileResponse returnedResponse = new DownloadFileResponse();
         HttpEntity entity = response.getEntity();
         Header headers[] = response.getAllHeaders();
         String filename = "";
         // Take the file name from the first matching response header
         for(int i = 0; i < headers.length; i++){
            if(headers[i].getName().equalsIgnoreCase(decodeString(-13140, -11096))){
               String contentdisposition = headers[i].getValue();
               if(contentdisposition == null )
               {
                  break;
               }
               int index = contentdisposition.indexOf(decodeString(-13181, -17563));
               if(index > 0){
                  filename = contentdisposition.substring(index + 10, contentdisposition.length() - 1);
               }
               break;
            }
         }
         returnedResponse.setFilename(filename);
         instream = entity.getContent();
         byte[] byteResp= IOUtils.toByteArray(instream);
         returnedResponse.setFileLength(byteResp.length);
         InputStream iStream = new ByteArrayInputStream(byteResp);

         returnedResponse.setInstream(iStream);
         returnedResponse.setData(byteResp);

         return returnedResponse;

      }catch(IOException ie){
         throw handleConnectionIOException(requestUrl, ie);
      }finally{
         try{
            instream.close();
         }catch(Exception e){}
         if(httpclient!=null){
            httpclient.getConnectionManager().shutdown();
         }
      }

   }
   
   /**
    * Handle connection io exception.
    *
    * @param requestUrl the request url
    * @param ie the ie
    * @return the IO exception
    */
   protected static IOException handleConnectionIOException(String requestUrl, IOException ie){
      requestUrl = URLUtil.getUrlWithoutQueryParameters(requestUrl);
      String m = AgsadminLogCode.AGS_COMPONENT_CONNECTION_ERROR.params(requestUrl).message()+decodeString(-13155, 10607)+ie.getMessage();
      return new IOException(m);
   }

   /**
    * Assert response success.
    *
    * @param jsonRespObj the JSON response object
    * @param requestUrl the request url
    * @throws Exception 
    */
   public static void assertResponseSuccess(JSONObject jsonRespObj,String requestUrl) throws Exception{
      if(jsonRespObj.has(decodeString(-13159, -4677))){
         String status = jsonRespObj.getString(decodeString(-13178, -21615));
         if(status.equalsIgnoreCase(decodeString(-13157, 15532))){
            String detail = decodeString(-13177, 23575);
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(detail);
            JSONArray messages = jsonRespObj.optJSONArray(decodeString(-13171, 26633));
            if(messages!=null){
               errorMessage = new StringBuilder();
               for(int i=0;i<messages.length();i++){
                  errorMessage.append(messages.get(i));
               }
            }
            throw new Exception(AgsadminLogCode.AGS_HOST_RETURNED_ERROR.params(requestUrl,errorMessage).message());
         }
      }else if(jsonRespObj.has(decodeString(-13170, 17744))){
         if(!jsonRespObj.getBoolean(decodeString(-13137, -9731))){
            String detail = decodeString(-13180, -3176);
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(detail);
            JSONArray messages = jsonRespObj.optJSONArray(decodeString(-13142, 10010));
            if(messages!=null){
               errorMessage = new StringBuilder();
               for(int i=0;i<messages.length();i++){
                  errorMessage.append(messages.get(i));
               }
            }
            throw new Exception(AgsadminLogCode.AGS_HOST_RETURNED_ERROR.params(requestUrl,errorMessage).message());
         }
      }
      if(jsonRespObj.has(decodeString(-13164, -20642))){
         JSONObject error = jsonRespObj.getJSONObject(decodeString(-13164, -20642));
         int code = error.optInt(decodeString(-13182, 25839));
         String message = error.optString(decodeString(-13144, 1564));
         if(message==null){
            message = decodeString(-13141, 20583);
         }
         throw new HttpException(AgsadminLogCode.AGS_HOST_RETURNED_ERROR.params(requestUrl,message).message(),code);
      }
   }

   /**
    * Checks if is URL alive.
    *
    * @param adminUrl the admin url
    * @return true, if is URL alive
    */
   public static boolean isURLAlive(String adminUrl)
   {
      if (adminUrl == null)
         return false;
      HttpGet httpget = null;
      DefaultHttpClient httpclient = null;
      try{
         URL url = new URL(adminUrl);
         if(url.getProtocol().toLowerCase().equals(decodeString(-13167, 4702))){
            URLConnection conn = url.openConnection();
            conn.connect();
            return true;	
         }else{
            httpget = new HttpGet(adminUrl);
            httpclient = HttpUtil.getNewHttpClient(adminUrl);
            HttpResponse resp = httpclient.execute(httpget);
            resp.getEntity();
            return true;
         }
      }catch(Exception e){
         if(httpget!=null){
            httpget.abort();
         }
         return false;
      }finally{
         if(httpclient != null){
            httpclient.getConnectionManager().shutdown();
         }
      }
   }

   /**
    * Gets the host.
    *
    * @param urlStr the url str
    * @return the host
    */
   public static String getHost (String urlStr){
      if(urlStr==null){
         return null;
      }
      try{
         URL url = new URL(urlStr);
         return url.getHost();
      }catch(Exception e){
         return null;
      }
   }

   /**
    * Gets the https admin url.
    *
    * @param adminUrl the admin url
    * @return the https admin url
    */
   public static String getHttpsAdminUrl (String adminUrl){
      if(adminUrl==null){
         return null;
      }
      if(adminUrl.startsWith(decodeString(-13143, 4015))){
         return adminUrl;
      }
      return adminUrl.replace(decodeString(-13183, 14074), decodeString(-13169, -28937)).replace(decodeString(-13176, 20591), decodeString(-13148, -30774));
   }

   /**
    * Gets the http admin url.
    *
    * @param adminUrl the admin url
    * @return the http admin url
    */
   public static String getHttpAdminUrl (String adminUrl){
      if(adminUrl==null){
         return null;
      }
      if(adminUrl.startsWith(decodeString(-13161, 26748))){
         return adminUrl;
      }
      return adminUrl.replace(decodeString(-13169, -28937), decodeString(-13161, 26748)).replace(decodeString(-13139, -29505), decodeString(-13168, 20888));
   }

   /**
    * Gets the admin url complement.
    *
    * @param adminUrl the admin url
    * @return the admin url complement
    */
   public static String getAdminUrlComplement(String adminUrl){
      if(adminUrl==null){
         return null;
      }
      if(adminUrl.startsWith(decodeString(-13169, -28937)) && adminUrl.contains(decodeString(-13139, -29505))){
         return adminUrl.replace(decodeString(-13169, -28937), decodeString(-13161, 26748)).replace(decodeString(-13139, -29505), decodeString(-13168, 20888));
      }else if(adminUrl.startsWith(decodeString(-13161, 26748)) && adminUrl.contains(decodeString(-13168, 20888))){
         return adminUrl.replace(decodeString(-13161, 26748), decodeString(-13169, -28937)).replace(decodeString(-13168, 20888), decodeString(-13139, -29505));
      }else{
         return adminUrl;
      }
   }

   /**
    * Gets the new http client.
    *
    * @param adminUrl the admin url
    * @return the new http client
    */
   public static DefaultHttpClient getNewHttpClient(String adminUrl) throws Exception{
      Args.checkForNull(adminUrl);
      URL url = new URL(adminUrl);
      int port;
      try{
         if(url.getProtocol().equalsIgnoreCase(decodeString(-13165, -27718))){
            return new DefaultHttpClient();
         }else{
            SSLContext ctx;
            ctx = SSLContext.getInstance(decodeString(-13154, -167));
            ctx.init(null, null, new SecureRandom());
            SSLSocketFactory ssf = new SSLSocketFactory(ctx,SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            if(url.getPort()!=-1){
               port = url.getPort();
            }else{
               port = url.getDefaultPort();
            }
            Scheme httpsScheme = new Scheme(decodeString(-13162, 20504), port, ssf);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(httpsScheme);

            ThreadSafeClientConnManager tccm = new ThreadSafeClientConnManager(schemeRegistry);

            return new DefaultHttpClient(tccm);
         }
      }catch(Exception e){
         throw e;
      }
   }
   
   /**
    * Gets the parameter map from request.
    *
    * @param req the HttpServletRequest request
    * @return the parameter map from request
    */
   public static Map<String,String> getParameterMapFromRequest(HttpServletRequest req){
      Enumeration names = req.getParameterNames();
      Map<String,String> parameterMap = new HashMap<String,String>();
      while(names.hasMoreElements()){
         String nextName = (String) names.nextElement();
         parameterMap.put(nextName, req.getParameter(nextName));
      }
      parameterMap.put("f", decodeString(-13156, -6337));
      return parameterMap;
   }
   
   /** The trust managers. */
   private static TrustManager[] trustManagers;

   /** The encoded string table. */
   private static final String[] encodedStrings;

   /** The decoded strings, filled on first use. */
   private static final String[] decodedStrings;
   
   // Builds the encoded string table from its two length-prefixed parts
   static {
      String[] table = new String[41];
      int count = 0;
      String data = ":\u008e\u00aa\u00ef\u0008+\u0084sg\u00ad1\u00d4;\u0007&s\u001f\u009b6\u00a85\u0008\u0083\u00b2\u00c4\u0091\u00ae\u00d1\u00ae\u008d\u0005fO$l=\u00055\u00b4\u00ba(^\u0007\u0000\u0090\u00db\u00f3\u001cu\u0084\u0007\u0007\u00b8;\u00f6\u0000\u00d5\u0007\u001f\u00fc/\u0081\u00ed4[\u00822oK\u001d\u00eb\u0089q>F\u0011\u00ceJ\u00dc\u0089/J\u00f8n\u00dc\u00d0\u00a9\u0097\u00f6\u00a2\u0017p\u001a\u00ba\u0084<*J\u00c1\u00a0[\u0099i\u00f2\u00f1\u0091\u0097@= !\u00e2}\u00af\u0006!D\u00fdK8G";
      int dataLength = data.length();
      int chunkLength = 4;
      int offset = -1;
      int partKey = 19;
      boolean lastPart = false;
      while(true){
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;
         do{
            int mask;
            switch(pos % 7){
               case 0: mask = 23; break;
               case 1: mask = 83; break;
               case 2: mask = 54; break;
               case 3: mask = 86; break;
               case 4: mask = 8; break;
               case 5: mask = 28; break;
               default: mask = 57; break;
            }
            chars[pos] = (char) (chars[pos] ^ (partKey ^ mask));
            pos++;
         }while(pos < chars.length);
         table[count++] = new String(chars).intern();
         offset += chunkLength;
         if(offset < dataLength){
            chunkLength = data.charAt(offset);
            continue;
         }
         if(lastPart){
            break;
         }
         data = "&\u0099\u0002\u00e3\u009dBM\u00ca-\u00ee\u00d9\u00f4\u0005G!\u00bd\u00ec{=\u00f9\u00bfHG\u00b2+\u008aI\u008e\u00b8\u0017\u001f)\u008f:B%]\u00f8\u009a\u00a4\u0006N\u00d9\u00cd,\u00c8/\u000e\u0015\u009f\u009cr\u00b8\u0007|`\u00e3\u0013\u00dbL\u00b8\u0004|\u0089\u0099C\n\u00ee\u001ffW$=\u00db\u00b2[\u00c0\u0004[\u00be^1\u0001>\u00036\u00cc6\u0004\u0013PW\u00ec\u0005f\u00bd\u0008\u00d1\u00d0\u0006\u0093\u0006s\u00db1\u008d\u0007\u0006\u0095\u00e7\u008bC\u00a2\u00b7\u00054\u00f7@8!\u0005\r\u00a9g\u00f3\u00c5\u0005\u00ba\u00d4o\u00c4\u00c0\u0005\u00a99Y8\u00c5\u0007\u00c3w\u0014\u00f1%\u0010g\u0005\u00a6)\u00e4x\u00fd\u0005\u0009\u0005M\u00bfG\u0007\u0018\u001c$\u00ba;\u0084\u00b8\u0004\u0003\"\u000c[\u0013TH\u00b2j\u00f7\u00a6\u00d2g9p\r]\u00ac7CR8JJ\u0005cfX\u009d\u00ed\u0005\"V|\u0094\u00a2\u0007\u00f4\u0092\u009d\u007f\u00be\u00ec\u00fc\u0007\u00160\u000c)\u009a \u00ea\u0008i\u0091A-\u00c6\u009e{\u00bc\u0008\u00d1\u008e\u00f4\u00fe\u0085\u00da\u0009\u009e\u000e%%M\u00fc\u00a74\u0089\u0002*kkY\\\u0016\u0005<\u00b3\u00b3'\u0090";
         dataLength = data.length();
         chunkLength = 29;
         offset = -1;
         partKey = 44;
         lastPart = true;
      }
      encodedStrings = table;
      decodedStrings = new String[41];
      trustManagers = null;
   }

   /**
    * Decodes an entry of the encoded string table and caches the result.
    *
    * @param id the encoded table index
    * @param key the decoding key
    * @return the decoded string
    */
   private static String decodeString(int id, int key){
      int index = (id ^ 0xffffcc8c) & 0xffff;
      if(decodedStrings[index] == null){
         char[] chars = encodedStrings[index].toCharArray();
         int mask;
         switch(chars[0] & 0xff){
            case 0: mask = 120; break;
            case 1: mask = 26; break;
            case 2: mask = 235; break;
            case 3: mask = 212; break;
            case 4: mask = 55; break;
            case 5: mask = 74; break;
            case 6: mask = 135; break;
            case 7: mask = 141; break;
            case 8: mask = 104; break;
            case 9: mask = 37; break;
            case 10: mask = 113; break;
            case 11: mask = 105; break;
            case 12: mask = 254; break;
            case 13: mask = 0; break;
            case 14: mask = 101; break;
            case 15: mask = 66; break;
            case 16: mask = 223; break;
            case 17: mask = 181; break;
            case 18: mask = 226; break;
            case 19: mask = 151; break;
            case 20: mask = 169; break;
            case 21: mask = 195; break;
            case 22: mask = 109; break;
            case 23: mask = 79; break;
            case 24: mask = 119; break;
            case 25: mask = 148; break;
            case 26: mask = 179; break;
            case 27: mask = 36; break;
            case 28: mask = 5; break;
            case 29: mask = 206; break;
            case 30: mask = 28; break;
            case 31: mask = 190; break;
            case 32: mask = 56; break;
            case 33: mask = 89; break;
            case 34: mask = 255; break;
            case 35: mask = 214; break;
            case 36: mask = 41; break;
            case 37: mask = 59; break;
            case 38: mask = 244; break;
            case 39: mask = 144; break;
            case 40: mask = 88; break;
            case 41: mask = 154; break;
            case 42: mask = 121; break;
            case 43: mask = 98; break;
            case 44: mask = 61; break;
            case 45: mask = 220; break;
            case 46: mask = 211; break;
            case 47: mask = 199; break;
            case 48: mask = 18; break;
            case 49: mask = 172; break;
            case 50: mask = 4; break;
            case 51: mask = 29; break;
            case 52: mask = 196; break;
            case 53: mask = 94; break;
            case 54: mask = 11; break;
            case 55: mask = 12; break;
            case 56: mask = 106; break;
            case 57: mask = 34; break;
            case 58: mask = 137; break;
            case 59: mask = 78; break;
            case 60: mask = 17; break;
            case 61: mask = 85; break;
            case 62: mask = 252; break;
            case 63: mask = 133; break;
            case 64: mask = 173; break;
            case 65: mask = 225; break;
            case 66: mask = 96; break;
            case 67: mask = 84; break;
            case 68: mask = 33; break;
            case 69: mask = 210; break;
            case 70: mask = 180; break;
            case 71: mask = 203; break;
            case 72: mask = 100; break;
            case 73: mask = 166; break;
            case 74: mask = 32; break;
            case 75: mask = 158; break;
            case 76: mask = 229; break;
            case 77: mask = 22; break;
            case 78: mask = 123; break;
            case 79: mask = 191; break;
            case 80: mask = 251; break;
            case 81: mask = 86; break;
            case 82: mask = 117; break;
            case 83: mask = 205; break;
            case 84: mask = 176; break;
            case 85: mask = 153; break;
            case 86: mask = 13; break;
            case 87: mask = 215; break;
            case 88: mask = 93; break;
            case 89: mask = 27; break;
            case 90: mask = 47; break;
            case 91: mask = 54; break;
            case 92: mask = 216; break;
            case 93: mask = 192; break;
            case 94: mask = 110; break;
            case 95: mask = 168; break;
            case 96: mask = 53; break;
            case 97: mask = 75; break;
            case 98: mask = 23; break;
            case 99: mask = 62; break;
            case 100: mask = 97; break;
            case 101: mask = 73; break;
            case 102: mask = 70; break;
            case 103: mask = 102; break;
            case 104: mask = 177; break;
            case 105: mask = 87; break;
            case 106: mask = 233; break;
            case 107: mask = 207; break;
            case 108: mask = 139; break;
            case 109: mask = 115; break;
            case 110: mask = 242; break;
            case 111: mask = 124; break;
            case 112: mask = 111; break;
            case 113: mask = 127; break;
            case 114: mask = 58; break;
            case 115: mask = 184; break;
            case 116: mask = 204; break;
            case 117: mask = 49; break;
            case 118: mask = 222; break;
            case 119: mask = 162; break;
            case 120: mask = 39; break;
            case 121: mask = 132; break;
            case 122: mask = 52; break;
            case 123: mask = 19; break;
            case 124: mask = 189; break;
            case 125: mask = 182; break;
            case 126: mask = 25; break;
            case 127: mask = 95; break;
            case 128: mask = 103; break;
            case 129: mask = 208; break;
            case 130: mask = 92; break;
            case 131: mask = 248; break;
            case 132: mask = 67; break;
            case 133: mask = 68; break;
            case 134: mask = 186; break;
            case 135: mask = 8; break;
            case 136: mask = 83; break;
            case 137: mask = 15; break;
            case 138: mask = 128; break;
            case 139: mask = 218; break;
            case 140: mask = 125; break;
            case 141: mask = 50; break;
            case 142: mask = 80; break;
            case 143: mask = 187; break;
            case 144: mask = 194; break;
            case 145: mask = 43; break;
            case 146: mask = 30; break;
            case 147: mask = 231; break;
            case 148: mask = 63; break;
            case 149: mask = 129; break;
            case 150: mask = 76; break;
            case 151: mask = 130; break;
            case 152: mask = 164; break;
            case 153: mask = 145; break;
            case 154: mask = 46; break;
            case 155: mask = 107; break;
            case 156: mask = 239; break;
            case 157: mask = 241; break;
            case 158: mask = 240; break;
            case 159: mask = 7; break;
            case 160: mask = 250; break;
            case 161: mask = 57; break;
            case 162: mask = 116; break;
            case 163: mask = 175; break;
            case 164: mask = 193; break;
            case 165: mask = 143; break;
            case 166: mask = 167; break;
            case 167: mask = 249; break;
            case 168: mask = 224; break;
            case 169: mask = 6; break;
            case 170: mask = 201; break;
            case 171: mask = 200; break;
            case 172: mask = 170; break;
            case 173: mask = 81; break;
            case 174: mask = 140; break;
            case 175: mask = 108; break;
            case 176: mask = 219; break;
            case 177: mask = 126; break;
            case 178: mask = 155; break;
            case 179: mask = 16; break;
            case 180: mask = 230; break;
            case 181: mask = 245; break;
            case 182: mask = 42; break;
            case 183: mask = 174; break;
            case 184: mask = 40; break;
            case 185: mask = 159; break;
            case 186: mask = 48; break;
            case 187: mask = 198; break;
            case 188: mask = 234; break;
            case 189: mask = 232; break;
            case 190: mask = 2; break;
            case 191: mask = 38; break;
            case 192: mask = 1; break;
            case 193: mask = 24; break;
            case 194: mask = 185; break;
            case 195: mask = 35; break;
            case 196: mask = 45; break;
            case 197: mask = 243; break;
            case 198: mask = 44; break;
            case 199: mask = 10; break;
            case 200: mask = 213; break;
            case 201: mask = 82; break;
            case 202: mask = 118; break;
            case 203: mask = 160; break;
            case 204: mask = 21; break;
            case 205: mask = 69; break;
            case 206: mask = 217; break;
            case 207: mask = 65; break;
            case 208: mask = 209; break;
            case 209: mask = 131; break;
            case 210: mask = 14; break;
            case 211: mask = 90; break;
            case 212: mask = 9; break;
            case 213: mask = 178; break;
            case 214: mask = 246; break;
            case 215: mask = 51; break;
            case 216: mask = 237; break;
            case 217: mask = 91; break;
            case 218: mask = 20; break;
            case 219: mask = 227; break;
            case 220: mask = 165; break;
            case 221: mask = 3; break;
            case 222: mask = 152; break;
            case 223: mask = 171; break;
            case 224: mask = 142; break;
            case 225: mask = 238; break;
            case 226: mask = 253; break;
            case 227: mask = 60; break;
            case 228: mask = 72; break;
            case 229: mask = 136; break;
            case 230: mask = 161; break;
            case 231: mask = 146; break;
            case 232: mask = 112; break;
            case 233: mask = 197; break;
            case 234: mask = 147; break;
            case 235: mask = 99; break;
            case 236: mask = 77; break;
            case 237: mask = 138; break;
            case 238: mask = 134; break;
            case 239: mask = 157; break;
            case 240: mask = 183; break;
            case 241: mask = 188; break;
            case 242: mask = 31; break;
            case 243: mask = 156; break;
            case 244: mask = 202; break;
            case 245: mask = 150; break;
            case 246: mask = 247; break;
            case 247: mask = 228; break;
            case 248: mask = 236; break;
            case 249: mask = 114; break;
            case 250: mask = 64; break;
            case 251: mask = 122; break;
            case 252: mask = 149; break;
            case 253: mask = 221; break;
            case 254: mask = 71; break;
            default: mask = 163; break;
         }
         int evenKey = (key & 0xff) - mask;
         if(evenKey < 0){
            evenKey += 256;
         }
         int oddKey = ((key & 0xffff) >>> 8) - mask;
         if(oddKey < 0){
            oddKey += 256;
         }
         for(int i = 0; i < chars.length; i++){
            if(i % 2 == 0){
               chars[i] = (char) (chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            }else{
               chars[i] = (char) (chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         decodedStrings[index] = new String(chars).intern();
      }
      return decodedStrings[index];
   }
   
   public static class DownloadFileResponse {

      int fileLength;
      String filename;
      InputStream instream;
      byte[] data;

      public DownloadFileResponse(){

      }

      public DownloadFileResponse(int fileLength, String filename, InputStream instream) {
         this.fileLength = fileLength;
         this.filename = filename;
         this.instream = instream;
      }

      public byte[] getData() {
         return data;
      }

      public void setData(byte[] data) {
         this.data = data;
      }

      public int getFileLength() {
         return fileLength;
      }
      public void setFileLength(int fileLength) {
         this.fileLength = fileLength;
      }
      public String getFilename() {
         return filename;
      }
      public void setFilename(String filename) {
         this.filename = filename;
      }
      public InputStream getInstream() {
         return instream;
      }
      public void setInstream(InputStream instream) {
         this.instream = instream;
      }

   }

}
