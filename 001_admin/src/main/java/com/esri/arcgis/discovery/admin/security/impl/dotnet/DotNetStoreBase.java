package com.esri.arcgis.discovery.admin.security.impl.dotnet;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.servicelib.EsriProductCode;
import com.esri.arcgis.discovery.servicelib.ServerContext;
import com.esri.arcgis.discovery.servicelib.ServerContextFactory;
import com.esri.arcgis.discovery.servicelib.ServerContextType;
import com.esri.arcgis.discovery.servicelib.UtilityObject;
import com.esri.arcgis.discovery.util.ExceptionUtil;

import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base class for .NET user and role store implementations.  The .NET class is
 * loaded through an ArcObjects utility object and requests are processed on
 * worker threads of an executor.
 */
public abstract class DotNetStoreBase {
	
	private ExecutorService executor = null;
	private ServerContext serverContext = null;
	private UtilityObject utilityObject = null;
	private static int[] keys;
    private static final String contextName;


    static {
        setKeys(null);
        char[] charArray = "".toCharArray();
        int[] mask = {66, 85, 25, 33, 8, 52, 50};
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] ^= 109 ^ mask[i % mask.length];
        }
        contextName = new String(charArray).intern();
    }

    /**
	 * Constructor.
	 */
	protected DotNetStoreBase() {
		executor = Executors.newCachedThreadPool(new WorkerThreadFactory());
	}
	
	/**
	 * Returns the .NET provider class name to load.
	 * @return String - provider .NET class name
	 */
	public abstract String getProviderClassName();
	
	/**
	 * Return service properties as a key/value Map.  
	 * @return Map - connection properties
	 */
	public abstract Map<String, String> getProperties();

	/**
	 * Processes <code>Request</code> objects submitted to the .NET store on a
	 * worker thread and waits for the result.
	 * @param request - request
	 * @return Response - response
	 */
	protected Response handleRequest(final Request request) throws Exception {
		return executor.submit(new RequestTask(request)).get();
	}

	/**
	 * Cleanup resources.
	 */
	protected void cleanup() {
		if (executor != null) {
			executor.shutdownNow();
		}		
		releaseResources();
	}
	
	/**
	 * Inner class for tasks submitted to the executor.
	 */
	private class RequestTask implements Callable<Response> {
		private Request request;
		
		/**
		 * Constructor.
		 * @param request - request
		 */
		public RequestTask(final Request request) {
			this.request = request;
		}
		
		/**
		 * Processes the submitted <code>Request</code> and 
		 * returns the <code>Response</code>.
		 * @return Response - response
		 */
		public Response call() throws Exception {
			try {
				/*
				 * Connect only when not yet connected; an existing connection is reused.
				 */
				UtilityObject connected = connect();
				/*
				 * Initialization requests are not passed on to the .NET store.
				 * Just return a response stating that a connection has been established.
				 */
				if (request instanceof UserStoreRequest &&
					((UserStoreRequest)request).getUserStoreRequestType() == UserStoreRequest.UserStoreRequestType.INITIALIZE) {
					UserStoreResponse reply = new UserStoreResponse();
					reply.isConnected = true;
					return reply;
				}
				else if (request instanceof RoleStoreRequest &&
						 ((RoleStoreRequest)request).getRoleStoreRequestType() == RoleStoreRequest.RoleStoreRequestType.INITIALIZE) {
					RoleStoreResponse reply = new RoleStoreResponse();
					reply.isConnected = true;
					return reply;
				}
				return connected.handleRequest(request);
			}
			catch (Exception e) {
				/*
				 * On a lost connection, release the remote object, reconnect and
				 * retry the request once.
				 */
				if (ExceptionUtil.contains(e, ConnectException.class)) {
					releaseResources();
					return connect().handleRequest(request);
				}
				throw e;
			}
		}
	}
	
	/**
	 * Inner class for worker threads used by the executor.
	 */
	private class WorkerThread extends Thread {
        private static final String threadName;
		static {
            char[] charArray = "".toCharArray();
            int[] mask = {96, 3, 121, 91, 76, 36, 85};
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= 57 ^ mask[i % mask.length];
            }
            threadName = new String(charArray).intern();
        }
		
		/**
		 * Constructor.
		 * @param target - a Runnable object
		 */
		public WorkerThread(final Runnable target) {
			super(target);
			
			setName(threadName);
			setDaemon(true);
		}
		
		/**
		 * Overidden run from Thread; releases the remote object when the executor is shut down.
		 */
		@Override
		public void run() {
			try {
				super.run();
			}
			finally {
				if (executor.isShutdown())
					releaseResources();

			}
		}
	}
	
	/**
	 * Inner class for the executor's worker thread factory.
	 */
	private class WorkerThreadFactory implements ThreadFactory {
		/**
		 * Creates WorkerThread objects used by the executor.
		 * @param target - a Runnable object
		 */
		@Override
		public Thread newThread(final Runnable target) {
			return new WorkerThread(target);
		}
	}
	
	/**
	 * Initializes a .NET class loaded in an ArcObjects remote object.  If already 
	 * loaded, the existing instance is reused.
	 * @return UtilityObject - the loaded remote object
	 */
	protected synchronized UtilityObject connect() throws Exception {
        try {
		    if (serverContext == null || utilityObject == null) {
		    	serverContext = ServerContextFactory.createContext(ServerContextType.HIGH_ISOLATION, 1, EsriProductCode.SERVER, contextName, null);
		    	utilityObject = serverContext.createUtilityObject(getProviderClassName(), getProperties());
		    }
		    return utilityObject;
        } catch (Exception e) {
            throw wrapException(e);
        }
	}
	
	/**
	 * Cleans up the remote object and its .NET components.
	 */
	private synchronized void releaseResources() {
		try {
			if (utilityObject != null) {
				utilityObject.shutdown();
				utilityObject = null;
			}
		}
		catch (Exception e) {}
		
		try {
			if (serverContext != null) {
				serverContext.terminate();
				serverContext = null;
				
			}
		}
		catch (Exception e) {}
	}

    public static void setKeys(int[] keys) {
        DotNetStoreBase.keys = keys;
    }

    public static int[] getKeys() {
        return keys;
    }

    private static Exception wrapException(Exception e) {
        return e;
    }
}
