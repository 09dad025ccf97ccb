package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.BinaryRequest;
import com.esri.arcgis.discovery.BinaryResponse;
import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.SecurityCredential;
import com.esri.arcgis.discovery.SoapRequest;
import com.esri.arcgis.discovery.SoapResponse;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.client.AdminClient;
import com.esri.arcgis.discovery.admin.security.Privilege;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.servicelib.EsriProductCode;
import com.esri.arcgis.discovery.servicelib.impl.EmptyResponse;
import com.esri.arcgis.discovery.servicelib.impl.SOThreadClassLoader;
import com.esri.arcgis.discovery.servicelib.impl.ShutdownRequest;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.JSONUtil;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.TomcatUtil;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServiceDescription3;
import com.esri.arcgis.server.IServiceDescription3Proxy;
import com.esri.arcgis.server.IServiceDescriptionArray;
import com.esri.arcgis.server.IServiceDescriptionArrayProxy;
import com.esri.arcgis.system.AoInitialize;
import com.esri.arcgis.system.EngineInitializer;
import com.esri.arcgis.system.IDocumentVersion;
import com.esri.arcgis.system.IMessage;
import com.esri.arcgis.system.IPersistStream;
import com.esri.arcgis.system.IStream;
import com.esri.arcgis.system.IStringArray;
import com.esri.arcgis.system.IXMLSerializeData;
import com.esri.arcgis.system.IXMLStream;
import com.esri.arcgis.system.MemoryBlobStream;
import com.esri.arcgis.system.StrArray;
import com.esri.arcgis.system.XMLStream;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class Catalog {

	protected String id = null;
	protected RequestWorker catalogThread = null;
	protected BlockingQueue<Request> inQueue = new LinkedBlockingQueue<Request>();
	protected BlockingQueue<Response> outQueue = new LinkedBlockingQueue<Response>();
	protected Logger logger = null;

	public void init(String catalogID) throws Exception {
		Args.checkForNull(catalogID);
		id = catalogID;
		logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
		CountDownLatch latch = new CountDownLatch(1);
		catalogThread = new RequestWorker(inQueue, outQueue, latch);
		catalogThread.setLogger(logger);
		catalogThread.start();
		latch.await();
		/*
		 * get message back from init
		 */
		synchronized (outQueue) {
			if (outQueue.peek() != null) {
				Response response = outQueue.poll();
				if (response != null && response.getException() != null) {
					Throwable t = response.getException();
					logger.log(Level.SEVERE, CatalogLogCode.INTERNAL_SERVER_ERROR.params(t.getLocalizedMessage()), t);
					throw new RuntimeException(t);
				}
			}
		}
	}

	public String getCatalogID() {
		return id;
	}

	protected Response handleRequest(Request req) throws Exception {
		logger.log(Level.FINE, CatalogLogCode.REQUEST_RECEIVED);
		if (req == null) {
			logger.log(Level.SEVERE, CatalogLogCode.REQUEST_CANNOT_BE_NULL);
			throw new Exception(CatalogLogCode.REQUEST_CANNOT_BE_NULL.message());
		}
		enqueueRequest(req);
		Response response = dequeueResponse();
		if (response == null)
			throw new InterruptedException(CatalogLogCode.SHUTTING_DOWN.message());
		if (response.getException() != null)
			throw new Exception(response.getException());
		logger.log(Level.FINE, CatalogLogCode.PROCESSED_REQUEST);
		return response;
	}

	public void cleanup() {
		if (catalogThread == null || !catalogThread.isAlive())
			return;
		catalogThread.stopThread();
	}

	protected void enqueueRequest(Request req) {
		try {
			inQueue.put(req);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
		}
	}

	protected Response dequeueResponse() {
		Response response = null;
		try {
			response = outQueue.take();
		} catch (InterruptedException e) {
			logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
		}
		return response;
	}

	private class RequestWorker extends Thread {

		private static final String PRELOADED_SECOND;
		private static final String PRELOADED_THIRD;
		private static final String PRELOADED_FIRST;
		private static final String PRELOADED_FOURTH;
		protected BlockingQueue<Request> inQueue = new LinkedBlockingQueue<Request>();
		protected BlockingQueue<Response> outQueue = new LinkedBlockingQueue<Response>();
		private volatile boolean stopRequested = false;
		private Logger logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false),
				PathFinder.getDefaultStatsDir());
		private CountDownLatch startLatch = null;
		private AdminClient adminClient = null;
		// encoded string table, decoded lazily by decode(int, int)
		private static final String[] ENCODED_STRINGS;
		private static final String[] DECODED_STRINGS;

		static {
			// unpack the encoded string table from its packed parts
			String[] unpacked = new String[53];
			int count = 0;
			String packed = "\u0097\u009c\u009b\u001e8/\u00cbMh3\u00ac\u00e6\u00f6\u001f\u0099\u00ef\u00d1\u0014\u00ca\u00d80\u00e6\u001d\u00a7B\u000cW\u00ff\u00888b\u00dd\u00bd\u00e3\u00df\u0084\u00ab_\u0095y\u00c5\u0017\u00d6\u00e1*\u001e\u0089\u00e3\u00dcG\u00d9m\u00ce\u0086\u00f0\u00c7\u00f4\u0089\u00ef\u00d1\u00ec\u00ae\u00e7D6\u00d3\u00a6\u00f5\u00d7\u00f00z\u00ba\u0015\u00d8\u0096':E`\u0083\u0011\u00ef:>\u0008\u001f\u0017\u00c2\u00b4\u00a9\u009c\u00d5\u0082\u009f\u00ef\u0090\u0004\u00c5\u0007\u00e4I\u00e9T\u0015\u00a8\u00e8)\u00c7\u00be\u00ca\u00d2/R\u00ea\u00ec\u0011\u008bV\u009c\u00ef\u00d1\u00a4\u00ca\u0096\u00d1\u00ccF\u00e8\u00e8\u00ed6=\u00da'|4\u00a8\u00ad\u0008*\u0019\u0086l\u0008\u009b %\u00f5\u00ae^\u00c4\u00ee'\u00be\u001d\u0000$\\-\u00fe\u00d8\u00f79\u00b4\u001bL\u00f8\u00bb\u001a\u0001K/\u00cf";
			int packedLength = "\u0097\u009c\u009b\u001e8/\u00cbMh3\u00ac\u00e6\u00f6\u001f\u0099\u00ef\u00d1\u0014\u00ca\u00d80\u00e6\u001d\u00a7B\u000cW\u00ff\u00888b\u00dd\u00bd\u00e3\u00df\u0084\u00ab_\u0095y\u00c5\u0017\u00d6\u00e1*\u001e\u0089\u00e3\u00dcG\u00d9m\u00ce\u0086\u00f0\u00c7\u00f4\u0089\u00ef\u00d1\u00ec\u00ae\u00e7D6\u00d3\u00a6\u00f5\u00d7\u00f00z\u00ba\u0015\u00d8\u0096':E`\u0083\u0011\u00ef:>\u0008\u001f\u0017\u00c2\u00b4\u00a9\u009c\u00d5\u0082\u009f\u00ef\u0090\u0004\u00c5\u0007\u00e4I\u00e9T\u0015\u00a8\u00e8)\u00c7\u00be\u00ca\u00d2/R\u00ea\u00ec\u0011\u008bV\u009c\u00ef\u00d1\u00a4\u00ca\u0096\u00d1\u00ccF\u00e8\u00e8\u00ed6=\u00da'|4\u00a8\u00ad\u0008*\u0019\u0086l\u0008\u009b %\u00f5\u00ae^\u00c4\u00ee'\u00be\u001d\u0000$\\-\u00fe\u00d8\u00f79\u00b4\u001bL\u00f8\u00bb\u001a\u0001K/\u00cf"
					.length();
			char partLength = '\r';
			int position = -1;
			nextPart: while (true) {
				int key = 69;
				position++;
				String part = packed.substring(position, position + partLength);
				int mode = -1;
				while (true) {
					char[] chars = part.toCharArray();
					int index = 0;
					do {
						int mask;
						switch (index % 7) {
						case 0:
							mask = 95;
							break;
						case 1:
							mask = 51;
							break;
						case 2:
							mask = 48;
							break;
						case 3:
							mask = 42;
							break;
						case 4:
							mask = 54;
							break;
						case 5:
							mask = 102;
							break;
						default:
							mask = 97;
							break;
						}
						chars[index] = (char) (chars[index] ^ (key ^ mask));
						index++;
					} while (index < chars.length);
					String value = new String(chars).intern();
					switch (mode) {
					case 0:
						unpacked[count++] = value;
						position += partLength;
						if (position < packedLength) {
							partLength = packed.charAt(position);
							break;
						}
						ENCODED_STRINGS = unpacked;
						DECODED_STRINGS = new String[53];
						PRELOADED_FIRST = decode(-18805, -8677);
						PRELOADED_SECOND = decode(-18768, -9058);
						PRELOADED_THIRD = decode(-18794, 19974);
						PRELOADED_FOURTH = decode(-18771, -42);
						break nextPart;
					default:
						unpacked[count++] = value;
						position += partLength;
						if (position < packedLength) {
							partLength = packed.charAt(position);
							continue nextPart;
						}
						packed = "\u00d7\u00ab\u0003\u001f\u0014\u009ab]y\u0098\u00118\u00dc\u00c7\u0093\u0097\u0006/\u00ef@\u00ceI\u008f6y\u00c8D<\u0013\u00b5\u0019\u00e6\u0010y:i_^O\u00edv8\u00e5dt\u0002(A\u0008\u0012F\u008e\u00e6\u00aeh\u000c'\u0010\u0002^\u00e3i\u00d7\u00a8e-\u001d\u0011@m\u00be\u0011\u00a5\u0081\u0006.\u0008\u00b517j\u001c\u00fe\u00e0\u009b\u00bc\u0015VC;K7\u000e\u00ff{\u00ec\u00d5\u001f\u00f6IV\u00a8D\u00da\u001c\u009a\u00fe\u00f3N\u0093\u0003\"e\u00e2\u000b\u000c\u0095x\u00d8{b\u008fB\u00c4{\u00a7\u0017\u001d\u00e3\u00a5D\u00d3\u0088\u00a9f\u007f\u00fd\u00a4\u0094\u00f9\u00e7\u0013\u009en\u00ca\u0017\u0002\u0006^C\u001af\u00bb\u00caO>\u00e9\u0014J\u00c8xR$'\u00f1\u00c8\\\u0015\u0092x\u0009\u00eb\"\u00b9\u008b\u0007}\u0019u\u00ce\u00ae\u0008`\u00e0[\u00ba{\u0007\\E\u00b3\u00een\u00aei\u00f3\u00b2\u00fb}\u001cg\rJ\u0012\u0089ra}\u0089\u0097w\u00ea\u009d\u00f9\u0095\u00a07?\u0085/>C$!\u00de\\\u00e0[w\u008a\u009e\r\u0004l\u00ab\u00f3\u0087\u0098\u00c8`\u000f:I\u009f/\u00f7\u00df(\u0090UMN7\u009d\u00d31\u0089\u00b0\u00a4\u0008L\u007fE\u00c1\u00d7\u008c#\u00bb#>\u0087\u00bf\u00cb'\u0012\u00052\u00fc\u0091R\u0019-\u00dba\u001eK5\u00b1\u0098\u00fd\u00ae\u00da\u009b\u00a5\u00a9\u00f5\u0083\u00ac\u00e07\u00e2\u0006Na(Fv\u00b0\u00f5\u00c6\u00d59\u00ca{\u008e\u00a2\u00fa-\u00a7\u00bd\u0094\u00f9\u00c5\u00ee\u0010\u0016\u00ee\u00b7\u00a9\u001c\u0089PA\u00cc\u00dds\u00b4\u00f14\u0016lo\u0086\u0090\u00e6\u000es\u00e0\u001c,E\u00cf\u00ee\u00e5\u009f\u00d5\u00ca\u00ad\u00d2h\u0019\u0094\u00d6R\u00d2%.y\u00ea\u008an\u0000\u0091\r\u00ef\u00a7P\u00c5V\u008eB\u000fi.\u00c7\u008f\u0003\u00a7XP*\u0094e\u00ea\u0097\u008d\u0099PCV\u00bf\u0007\u00dc\u0099c+\u000c+\u00d6\u00b4r]\u00a2\u00de 1\u00b8\u00f5gx\u0019\u00e5I)\u0007G\u00f2x\u00fc\u00f1\u007f,N\u0012\u00b2\u0019\u0006\u0010e:\u00ea_.O\u00e3v\u00f9\u00e5\\t\u0005(\u0013s\u00b2>eb\u0094\n\u008a2\u00f5`!\u0089\u000fR)\u00c4\u0083\u0099#Y{ST\u00ba\u00e1\u00b6L\u008a^\u009c\u00e0\u00f4\u00e4Z\u00f9,\u00c9]\u0017jM}\u00ef\u00973\u00cbnk]\u00cfU\u0019\u00b8\u0082\u000eO\u0098e% =K)\u001a\u00d0u\u00bf?\u00ba\u001d?\u00bc\u00d32E$@\u00f4T]m#\u00b8J}\u00d3\u00cf\u00da\u009f\u009a\u0012\u00a2d\u000eM\u008dp~\u00e0\u0012\u00125\u0082\u00a55\u00b5'a\u00a1\u008d\u00d69R\u00f9k\u00f0\u0087T\u001a\u00b6\u0087\u0016\u00e1\u00a7jtv\u00cb\u0013\u00be-a\u0019^\u00a6K\u00eb\u00d3>v-c\u00ae\u0011\u00e3\u00190\u00dd\u0006ju\u00ac\u00f93/6\u00d6c\u00e2*D6,\u00e0\u001a\u0099hP\u00c5\u0084\u001e\u0016\u00a3\u001a\u0006s\u0006$\u0086\u0098\u0092zkX\u00e6\u00d6~}\u00bf\u009au\u00a08\u0081&\u0088mM\u00cf\u00dd\u0098a&g\u00fc\u00e3\u0082\u00d4\u00f1/ed\u00c9.\u009fl\u0088\u00e1\u00e3\u00cb\u00c7B=`9\u00cc$\u00fc\u0085\u001eg\u0086M\u001d|\u0096@\u0016\u00d5\u00b5\u00fef\u00d8\u00bc\u00ef\u0091Wl\u00fc)\u00a8?\u00c7\u0082=\u00fa9\u000b\u0012\u00e3\u00b1\u00ea\u00a3\u0012\u00e8G\u00dd\u00f9\u00dei[\u0016.\u001f\u0002\u00ac\u00f6)\u00ac\u00a0\u0015+\u00163\u0095\u00a6\u00a4\u00bb<\u00af\u0081\u00f1\n\u00f9\u001dcnPt]2L0\u00c4\u00a4'\u00aad_\u008a\u00db\u00e3N\u0092\u00ab\u00a7N\u00f8\u00b2\u00c3q\u00b5\u0012\u00be\u00d0\u0099\u00ce\u00c9sH\u00eaQ\r/\u00ae\u0082\u00c4\u00a7.\u00eb\u00ed&\u0098\u00e6\u0098 \u00bf_7\u00fd\u0089\u0017\u00e9\u00e49\u00a6\u00e0\u0088@\u00dc4\"\u00d1\u00f8\u00ddi\u00f6\u008f\u00e7\u008f\u00cf\u0013q\u00bc\u000fX\u000bA \u00881i\u001d\u00fd\u00c8^i\u0097\u00ef?d\u00b8\u00dd\u00edE\u00e9\u00b9\u00bfaw\u0017\u008bz\u0092\u00fe\u00fe\u0001\u00fe\u00ef5\u00b7\u000e,\u00fd\u0009\u0089\u00ad\u00a8\u00fa\u008b&\u0096\u00a7\u007f\u00a3\u00b6'\u000c\u00db\u008b}A\u001d\u001dM\u00c1\\\u0003\u0087\u001b,DH\u00b4\u0001\u0004nT7 \u0097\u0080\u00aa@P\u0007m\u00f1Z\u0088T9\u00d1\u0002\u0018\u00cb\u00182\u0087\u0086\u00e6\u00bft/\u0088\u00e1+\u00fb9#\u00eaX\u00e4\\ lr\u00c0\u00ec!\u00e3\u0006(\u00d4u\u00aa/\u0019\u0008\u001a8\u008f)\u008e\u0091\u0008\u0018\u001fX\u00e8?\u00b8\u00d8u\u00f3\u00de\")\u0085\u0095v\u0004\u00a9C\u001b\u00a1\u00e8\u00fb\u00ec\u000e\u00c4x\u00ed\u00be\u0013\u000c\u000b\u00f6\u00c7\u0019\u00e3\u0094\u00bc\u009a\u00f8'\u00c2\u00cb\u00fdJ\u00fe\u001f\u00c0k\u0016\u0006\u00e7\u00e4t\u0014P\u00a3\u00c5\u009e\u00f2\u0008\u0000\u0095\u00cc\u009c\u00e6'\u0005\u00ce\n$BDK\u00edh<\u00da\u00c2\u00fa\u0003E\u00cd\u000c";
						packedLength = "\u00d7\u00ab\u0003\u001f\u0014\u009ab]y\u0098\u00118\u00dc\u00c7\u0093\u0097\u0006/\u00ef@\u00ceI\u008f6y\u00c8D<\u0013\u00b5\u0019\u00e6\u0010y:i_^O\u00edv8\u00e5dt\u0002(A\u0008\u0012F\u008e\u00e6\u00aeh\u000c'\u0010\u0002^\u00e3i\u00d7\u00a8e-\u001d\u0011@m\u00be\u0011\u00a5\u0081\u0006.\u0008\u00b517j\u001c\u00fe\u00e0\u009b\u00bc\u0015VC;K7\u000e\u00ff{\u00ec\u00d5\u001f\u00f6IV\u00a8D\u00da\u001c\u009a\u00fe\u00f3N\u0093\u0003\"e\u00e2\u000b\u000c\u0095x\u00d8{b\u008fB\u00c4{\u00a7\u0017\u001d\u00e3\u00a5D\u00d3\u0088\u00a9f\u007f\u00fd\u00a4\u0094\u00f9\u00e7\u0013\u009en\u00ca\u0017\u0002\u0006^C\u001af\u00bb\u00caO>\u00e9\u0014J\u00c8xR$'\u00f1\u00c8\\\u0015\u0092x\u0009\u00eb\"\u00b9\u008b\u0007}\u0019u\u00ce\u00ae\u0008`\u00e0[\u00ba{\u0007\\E\u00b3\u00een\u00aei\u00f3\u00b2\u00fb}\u001cg\rJ\u0012\u0089ra}\u0089\u0097w\u00ea\u009d\u00f9\u0095\u00a07?\u0085/>C$!\u00de\\\u00e0[w\u008a\u009e\r\u0004l\u00ab\u00f3\u0087\u0098\u00c8`\u000f:I\u009f/\u00f7\u00df(\u0090UMN7\u009d\u00d31\u0089\u00b0\u00a4\u0008L\u007fE\u00c1\u00d7\u008c#\u00bb#>\u0087\u00bf\u00cb'\u0012\u00052\u00fc\u0091R\u0019-\u00dba\u001eK5\u00b1\u0098\u00fd\u00ae\u00da\u009b\u00a5\u00a9\u00f5\u0083\u00ac\u00e07\u00e2\u0006Na(Fv\u00b0\u00f5\u00c6\u00d59\u00ca{\u008e\u00a2\u00fa-\u00a7\u00bd\u0094\u00f9\u00c5\u00ee\u0010\u0016\u00ee\u00b7\u00a9\u001c\u0089PA\u00cc\u00dds\u00b4\u00f14\u0016lo\u0086\u0090\u00e6\u000es\u00e0\u001c,E\u00cf\u00ee\u00e5\u009f\u00d5\u00ca\u00ad\u00d2h\u0019\u0094\u00d6R\u00d2%.y\u00ea\u008an\u0000\u0091\r\u00ef\u00a7P\u00c5V\u008eB\u000fi.\u00c7\u008f\u0003\u00a7XP*\u0094e\u00ea\u0097\u008d\u0099PCV\u00bf\u0007\u00dc\u0099c+\u000c+\u00d6\u00b4r]\u00a2\u00de 1\u00b8\u00f5gx\u0019\u00e5I)\u0007G\u00f2x\u00fc\u00f1\u007f,N\u0012\u00b2\u0019\u0006\u0010e:\u00ea_.O\u00e3v\u00f9\u00e5\\t\u0005(\u0013s\u00b2>eb\u0094\n\u008a2\u00f5`!\u0089\u000fR)\u00c4\u0083\u0099#Y{ST\u00ba\u00e1\u00b6L\u008a^\u009c\u00e0\u00f4\u00e4Z\u00f9,\u00c9]\u0017jM}\u00ef\u00973\u00cbnk]\u00cfU\u0019\u00b8\u0082\u000eO\u0098e% =K)\u001a\u00d0u\u00bf?\u00ba\u001d?\u00bc\u00d32E$@\u00f4T]m#\u00b8J}\u00d3\u00cf\u00da\u009f\u009a\u0012\u00a2d\u000eM\u008dp~\u00e0\u0012\u00125\u0082\u00a55\u00b5'a\u00a1\u008d\u00d69R\u00f9k\u00f0\u0087T\u001a\u00b6\u0087\u0016\u00e1\u00a7jtv\u00cb\u0013\u00be-a\u0019^\u00a6K\u00eb\u00d3>v-c\u00ae\u0011\u00e3\u00190\u00dd\u0006ju\u00ac\u00f93/6\u00d6c\u00e2*D6,\u00e0\u001a\u0099hP\u00c5\u0084\u001e\u0016\u00a3\u001a\u0006s\u0006$\u0086\u0098\u0092zkX\u00e6\u00d6~}\u00bf\u009au\u00a08\u0081&\u0088mM\u00cf\u00dd\u0098a&g\u00fc\u00e3\u0082\u00d4\u00f1/ed\u00c9.\u009fl\u0088\u00e1\u00e3\u00cb\u00c7B=`9\u00cc$\u00fc\u0085\u001eg\u0086M\u001d|\u0096@\u0016\u00d5\u00b5\u00fef\u00d8\u00bc\u00ef\u0091Wl\u00fc)\u00a8?\u00c7\u0082=\u00fa9\u000b\u0012\u00e3\u00b1\u00ea\u00a3\u0012\u00e8G\u00dd\u00f9\u00dei[\u0016.\u001f\u0002\u00ac\u00f6)\u00ac\u00a0\u0015+\u00163\u0095\u00a6\u00a4\u00bb<\u00af\u0081\u00f1\n\u00f9\u001dcnPt]2L0\u00c4\u00a4'\u00aad_\u008a\u00db\u00e3N\u0092\u00ab\u00a7N\u00f8\u00b2\u00c3q\u00b5\u0012\u00be\u00d0\u0099\u00ce\u00c9sH\u00eaQ\r/\u00ae\u0082\u00c4\u00a7.\u00eb\u00ed&\u0098\u00e6\u0098 \u00bf_7\u00fd\u0089\u0017\u00e9\u00e49\u00a6\u00e0\u0088@\u00dc4\"\u00d1\u00f8\u00ddi\u00f6\u008f\u00e7\u008f\u00cf\u0013q\u00bc\u000fX\u000bA \u00881i\u001d\u00fd\u00c8^i\u0097\u00ef?d\u00b8\u00dd\u00edE\u00e9\u00b9\u00bfaw\u0017\u008bz\u0092\u00fe\u00fe\u0001\u00fe\u00ef5\u00b7\u000e,\u00fd\u0009\u0089\u00ad\u00a8\u00fa\u008b&\u0096\u00a7\u007f\u00a3\u00b6'\u000c\u00db\u008b}A\u001d\u001dM\u00c1\\\u0003\u0087\u001b,DH\u00b4\u0001\u0004nT7 \u0097\u0080\u00aa@P\u0007m\u00f1Z\u0088T9\u00d1\u0002\u0018\u00cb\u00182\u0087\u0086\u00e6\u00bft/\u0088\u00e1+\u00fb9#\u00eaX\u00e4\\ lr\u00c0\u00ec!\u00e3\u0006(\u00d4u\u00aa/\u0019\u0008\u001a8\u008f)\u008e\u0091\u0008\u0018\u001fX\u00e8?\u00b8\u00d8u\u00f3\u00de\")\u0085\u0095v\u0004\u00a9C\u001b\u00a1\u00e8\u00fb\u00ec\u000e\u00c4x\u00ed\u00be\u0013\u000c\u000b\u00f6\u00c7\u0019\u00e3\u0094\u00bc\u009a\u00f8'\u00c2\u00cb\u00fdJ\u00fe\u001f\u00c0k\u0016\u0006\u00e7\u00e4t\u0014P\u00a3\u00c5\u009e\u00f2\u0008\u0000\u0095\u00cc\u009c\u00e6'\u0005\u00ce\n$BDK\u00edh<\u00da\u00c2\u00fa\u0003E\u00cd\u000c"
								.length();
						partLength = '\n';
						position = -1;
						break;
					}
					key = 109;
					position++;
					part = packed.substring(position, position + partLength);
					mode = 0;
				}
			}
		}

		public RequestWorker(BlockingQueue<Request> inQueue, BlockingQueue<Response> outQueue, CountDownLatch latch) {
			super();
			this.inQueue = inQueue;
			this.outQueue = outQueue;
			this.startLatch = latch;
			this.setName(decode(-18780, 16772));
			this.setDaemon(true);
		}

		@Override
		public void run() {
			//see if init ran successfully
			try {

				adminClient = new AdminClient();
				// add an extra library directory to this thread's class loader
				File libraryDir = new File(PathFinder.getArcGISLibDir(false) + File.separator + decode(-18775, -7146));
				setContextClassLoader(new SOThreadClassLoader(new URL[] { libraryDir.toURI().toURL() }, getContextClassLoader()));
				/*
				 * Next, initialize the engine. -initialize for SERVER -
				 * initialze AO's object model
				 */
				logger.log(Level.FINE, CatalogLogCode.INIT_ENGINE);
				EngineInitializer.initializeServer(EsriProductCode.SERVER.toInt());
				logger.log(Level.FINE, CatalogLogCode.INIT_LICENSE);
				AoInitialize aoInit = new AoInitialize();
				aoInit.initialize(30);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, CatalogLogCode.CATALOG_STARTUP_FAILED, e);
				Response response = new EmptyResponse();
				response.setException(e);
				enqueueResponse(response);
				return;
			} finally {
				startLatch.countDown();
			}

			while (!stopRequested) {
				try {
					Request request = takeRequest();
					if (request == null || request instanceof ShutdownRequest) {
						logger.log(Level.FINE, CatalogLogCode.SHUTTING_DOWN);
						return;
					}
					Response response = processRequest(request);
					enqueueResponse(response);
				} catch (AutomationException e) {
					String exceptionMessage = e.getMessage();
					String replaceRE = decode(-18764, 2189);
					exceptionMessage = exceptionMessage.replaceAll(replaceRE,
							decode(-18773, -17310) + Long.toHexString(e.getCode()) + "");
					logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(exceptionMessage));
					Response response = new EmptyResponse();
					response.setException(e);
					enqueueResponse(response);
				} catch (IOException e) {
					logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(e.getLocalizedMessage()), e);
					Response response = new EmptyResponse();
					response.setException(e);
					enqueueResponse(response);
				} catch (UnsupportedOperationException e) {
					logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(e.getLocalizedMessage()), e);
					Response response = new EmptyResponse();
					response.setException(e);
					enqueueResponse(response);
				} catch (RuntimeException e) {
					/*
					 * we need to catch this so we can send an exceptional
					 * response back, but then after we send response, we will
					 * re-throw so as to break the request processing thread
					 * out.
					 */
					logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(e.getLocalizedMessage()), e);
					Response response = new EmptyResponse();
					response.setException(e);
					enqueueResponse(response);
					throw e;
				} catch (Exception e) {
					logger.log(Level.SEVERE, CatalogLogCode.ERROR_PROCESSING_CATALOG_REQUEST.params(e.getLocalizedMessage()), e);
					Response response = new EmptyResponse();
					response.setException(e);
					enqueueResponse(response);
				}
			}

		}

		private Response processRequest(Request request) throws AutomationException, IOException, Exception {
			// This is executing on the worker thread
			if (request instanceof BinaryRequest)
				return handleBinaryRequest((BinaryRequest) request);
			if (request instanceof SoapRequest)
				return handleSoapRequest((SoapRequest) request);

			throw new IOException(CatalogLogCode.UNKNOWN_REQUEST_TYPE.message());
		}

		private Response handleSoapRequest(SoapRequest soapRequest) throws AutomationException, IOException, Exception {
			String soapRequestText = soapRequest.getSoapRequest();
			logger.debug(decode(-18757, 19984));
			// load the raw soap message into the stream object from soapRequest
			IXMLStream xmlStream = new XMLStream();
			xmlStream.loadFromString(soapRequestText);
			// create an empty, abstracted Message request that the XMLStream
			// can fill in
			IMessage inMessage = new com.esri.arcgis.system.Message();
			// read the request into the Message, from the XMLStream
			IStream stream = (IStream) xmlStream;
			inMessage.readXML(stream);

			Map envMap = new HashMap<String, String>();
			// see if a JSON string for env was sent
			String envJson = soapRequest.getAllEnvProperties().get(
					decode(-18755, -15541));

			if (envJson != null)
				envMap = JSONUtil.toMap(new JSONObject(envJson));
			//now that we have the request parsed from the encoded xml, handle/route it
			IMessage outMessage = routeMessage(inMessage, soapRequest.getRequestURL(), soapRequest.getFolderName(),
					soapRequest.getSecurityCredential(), envMap);
			// now fill custom xmlstream from outgoing Message

			logger.debug(decode(-18815, -27405));
			IXMLStream xmlStreamOutput = new XMLStream();
			outMessage.writeXML((IStream) xmlStreamOutput);
			String xmlAsString = xmlStreamOutput.saveToString();
			return new SoapResponse(xmlAsString);
		}

		private Response handleBinaryRequest(BinaryRequest binaryRequest) throws AutomationException, IOException, Exception {
			logger.debug(decode(-18796, 12668));
			// load the raw binary message into the stream object from binaryRequest
			MemoryBlobStream stream = new MemoryBlobStream();
			int arrayLength = binaryRequest.getBinaryRequest().length;
			stream.importFromMemory(binaryRequest.getBinaryRequest(), arrayLength);
			// create an empty Message that the MemoryBlobStream can fill in
			com.esri.arcgis.system.Message inMessage = new com.esri.arcgis.system.Message();
			IPersistStream persistStream = (IPersistStream) inMessage;
			persistStream.load(stream);

			Map envMap = new HashMap<String, String>();
			// see if a JSON string for env was sent
			String envJson = binaryRequest.getAllEnvProperties().get(
					decode(-18800, 32403));

			if (envJson != null)
				envMap = JSONUtil.toMap(new JSONObject(envJson));
			//now that we have the request parsed from the encoded binary, handle/route it
			IMessage outMessage = routeMessage(inMessage, binaryRequest.getRequestURL(), binaryRequest.getFolderName(),
					binaryRequest.getSecurityCredential(), envMap);
			// now fill custom blobstream from outgoing Message
			MemoryBlobStream blobStream = new MemoryBlobStream();
			logger.debug(decode(-18779, -24953));
			IDocumentVersion iDocVersion = (IDocumentVersion) blobStream;
			iDocVersion.setDocumentVersion(10);
			IPersistStream persistStream2 = (IPersistStream) outMessage;
			persistStream2.save(blobStream, -1);

			byte[][] newResponse = new byte[1][];
			int[] bytesWritten = new int[1];
			blobStream.getMemory(newResponse, bytesWritten);
			return new BinaryResponse(newResponse[0]);
		}

		private IMessage routeMessage(IMessage iMessage, String requestURL, String folderName, SecurityCredential securityCredential,
				Map<String, String> envMap) throws AutomationException, IOException, Exception {
			if (iMessage == null)
				throw new NullPointerException(CatalogLogCode.INPUT_MESSAGE_MUST_NOT_BE_NULL.message());

			String messageName = iMessage.getName();

			if (messageName.equalsIgnoreCase(decode(-18813, -13212))) {
				return buildFolderServicesMessage(iMessage, requestURL, folderName, securityCredential, envMap);
			}

			if (messageName.equalsIgnoreCase(decode(-18807, -25818))) {
				return buildServicesMessage(iMessage, requestURL, folderName, securityCredential, envMap);
			}

			if (messageName.equalsIgnoreCase(decode(-18793, -3896))) {
				return buildFolderNamesMessage(iMessage, folderName, securityCredential);
			}

			if (messageName.equalsIgnoreCase(decode(-18784, -30438))) {
				return buildMessageVersionMessage(iMessage);
			}

			if (messageName.equalsIgnoreCase(decode(-18781, -22771))) {
				return buildMessageFormatMessage(iMessage);
			}

			if (messageName.equalsIgnoreCase(decode(-18814, 22649))) {
				return buildTokenServiceMessage(iMessage, requestURL);
			}

			if (messageName.equalsIgnoreCase(decode(-18765, 7766))) {
				return buildTokenRequiredMessage(iMessage);
			}

			throw new UnsupportedOperationException(CatalogLogCode.UNKNOWN_REQUEST_TYPE.message());

		}

		private IMessage buildTokenRequiredMessage(IMessage iMessage) throws Exception {
			logger.debug(decode(-18802, 27722));
			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());

			boolean tokenRequired = adminClient.isTokenRequired();
			//encapsulate response
			String elementName = decode(-18809, 25863);
			returnMessage.setName(elementName);
			IXMLSerializeData elements = returnMessage.getParameters();
			elements.addBoolean(decode(-18769, -26445), tokenRequired);
			return returnMessage;
		}

		private IMessage buildTokenServiceMessage(IMessage iMessage, String requestURL) throws Exception {
			logger.debug(decode(-18761, -19697));
			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());
			String baseURL = requestURL.replace(decode(-18770, -14202), "");
			// ask the adminClient for the token service url
			String tokenService = adminClient.getTokenServiceURL();
			if (tokenService != null && !tokenService.equals("")) {
				tokenService = baseURL + tokenService;
				// switch to https when SSL is enabled
				if (TomcatUtil.isSSLEnabled(PathFinder.getWebServerHomeDir(false)) > 0)
					tokenService = TomcatUtil.convertToHttpsURL(tokenService);
			}
			else
				tokenService = "";
			//encapsulate response
			String elementName = decode(-18811, -11816);
			returnMessage.setName(elementName);
			IXMLSerializeData elements = returnMessage.getParameters();
			elements.addString(decode(-18806, -32551), tokenService);
			return returnMessage;
		}

		private IMessage buildMessageFormatMessage(IMessage iMessage) throws Exception {
			logger.debug(decode(-18759, 2016));
			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());
			//encapsulate response
			String messageFormat = adminClient.getMessageFormat();
			if (messageFormat == null)
				return returnMessage;

			String elementName = decode(-18795, -1825);
			returnMessage.setName(elementName);
			IXMLSerializeData elements = returnMessage.getParameters();
			elements.addString(decode(-18801, 20958), messageFormat);
			return returnMessage;
		}

		private IMessage buildMessageVersionMessage(IMessage iMessage) throws Exception {
			logger.debug(decode(-18767, 3503));
			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());
			//encapsulate response
			String messageVersion = adminClient.getMessageVersion();
			if (messageVersion == null)
				return returnMessage;

			String elementName = decode(-18756, 4871);
			returnMessage.setName(elementName);
			IXMLSerializeData elements = returnMessage.getParameters();
			elements.addString(decode(-18758, 25327), messageVersion);
			return returnMessage;
		}

		private IMessage buildFolderNamesMessage(IMessage iMessage, String folderName, SecurityCredential securityCredential) throws Exception {
			logger.debug(decode(-18816, -20917));
			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());
			//encapsulate response
			String[] theFolderNames = new String[] {};
			// folder names are only listed when no folder was given
			if (isBlank(folderName)) {
				if (securityCredential != null) {
					if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
						theFolderNames = adminClient.getFolderNames();
					else
						theFolderNames = adminClient.getFolderNames(securityCredential.getUsername(), parseRoles(securityCredential.getRoles()));
				}
				else
					theFolderNames = adminClient.getFolderNames(null, null);
			}
			IStringArray folderNames = new StrArray();
			if (theFolderNames != null) {
				for (String folder : theFolderNames) {
					if (!isBlank(folder))
						folderNames.add(folder);
				}
			}

			String elementName = decode(-18812, -26897);

			returnMessage.setName(elementName);
			IXMLSerializeData elements = returnMessage.getParameters();
			elements.addObject(decode(-18774, -14437), folderNames);

			return returnMessage;
		}

		private IMessage buildServicesMessage(IMessage iMessage, String requestURL, String folderName, SecurityCredential securityCredential,
				Map<String, String> envMap) throws Exception {
			//check sub folder param
			logger.debug(decode(-18754, 29706));
			ServiceCfg[] cfgs = new ServiceCfg[] {};

			// contains temporary holding matrix for subsequent returned arrays of filtered records
			IServiceDescriptionArray returnArray = new IServiceDescriptionArrayProxy(decode(-18763, -9474),
					decode(-18804, 6073), null);
			//-----------now handle parameters sent in via message----------------//

			String folder = null;
			IXMLSerializeData inputParams = iMessage.getParameters();
			int elementIndex = inputParams.find(decode(-18782, 12602));
			if (elementIndex >= 0)
				folder = inputParams.getString(elementIndex);

			//---------ok, now handle parameters sent via Header---------- //
			if (!isBlank(folderName)) {
				//looking for folder has been requested
				if (folder == null || folderName.equalsIgnoreCase(folder)) {
					//look up all services in the folder
					if (securityCredential != null) {
						if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
							cfgs = adminClient.getServiceCfgsInFederatedMode(folderName, Privilege.ACCESS, envMap);
						else
							cfgs = adminClient.getServiceCfgs(folderName, securityCredential.getUsername(),
									parseRoles(securityCredential.getRoles()));
					}
					else
						cfgs = adminClient.getServiceCfgs(folderName, null, null);
					returnArray = appendServiceDescriptions(null, cfgs, requestURL, returnArray);
				}
			}
			else if (folder != null) {
				//looking for folder has been requested
				//look up all services in the folder
				if (securityCredential != null) {
					if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
						cfgs = adminClient.getServiceCfgsInFederatedMode(folder, Privilege.ACCESS, envMap);
					else
						cfgs = adminClient.getServiceCfgs(folder, securityCredential.getUsername(),
								parseRoles(securityCredential.getRoles()));
				}
				else
					cfgs = adminClient.getServiceCfgs(folder, null, null);
				returnArray = appendServiceDescriptions(folder, cfgs, requestURL, null);
			}
			else {
				//no query info provided, so return ALL root and folder services
				//get the top level services first
				if (securityCredential != null) {
					if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
						cfgs = adminClient.getServiceCfgsInFederatedMode("", Privilege.ACCESS, envMap);
					else
						cfgs = adminClient.getServiceCfgs("", securityCredential.getUsername(),
								parseRoles(securityCredential.getRoles()));
					returnArray = appendServiceDescriptions(null, cfgs, requestURL, returnArray);
				}
				else {
					returnArray = appendServiceDescriptions(null, adminClient.getServiceCfgs("", null, null), requestURL, returnArray);
				}
				//now get all the folder services the user may see
				String userName = securityCredential == null ? null : securityCredential.getUsername();
				List<String> userRoles = securityCredential == null ? null : parseRoles(securityCredential.getRoles());
				String[] folderNames = adminClient.getFolderNames(userName, userRoles);
				for (String fName : folderNames) {
					//appends all services in this folder onto the returnArray
					if (securityCredential != null && SiteManager.getInstance().getSecurityManager().isFederatedServer())
						cfgs = adminClient.getServiceCfgsInFederatedMode(fName, Privilege.ACCESS, envMap);
					else
						cfgs = adminClient.getServiceCfgs(fName, userName, userRoles);
					returnArray = appendServiceDescriptions(fName, cfgs, requestURL, returnArray);
				}
			}

			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());
			String elementName = decode(-18803, 6784);
			returnMessage.setName(elementName);
			IXMLSerializeData elements = returnMessage.getParameters();
			elements.addObject(decode(-18760, -13227), returnArray);

			return returnMessage;
		}

		private IMessage buildFolderServicesMessage(IMessage iMessage, String requestURL, String folderName, SecurityCredential securityCredential,
				Map<String, String> envMap) throws Exception {
			logger.debug(decode(-18766, -13661));
			IServiceDescriptionArray returnArray = new IServiceDescriptionArrayProxy(decode(-18810, 12675),
					decode(-18777, -12336), null);

			// create a return Message
			IMessage returnMessage = new com.esri.arcgis.system.Message();
			// echo namespace to the response message if it exists
			if (iMessage.getNamespaceURI() != null)
				returnMessage.setNamespaceURI(iMessage.getNamespaceURI());

			//---------ok, now handle parameters sent via Header---------- //
			if (!isBlank(folderName)) {
				//look up all services in the folder
				ServiceCfg[] cfgs = new ServiceCfg[] {};

				if (securityCredential != null) {
					if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
						cfgs = adminClient.getServiceCfgsInFederatedMode(folderName, Privilege.ACCESS, envMap);
					else
						cfgs = adminClient.getServiceCfgs(folderName, securityCredential.getUsername(),
								parseRoles(securityCredential.getRoles()));
					returnArray = appendServiceDescriptions(null, cfgs, requestURL, null);
				}
				else
					returnArray = appendServiceDescriptions(null, adminClient.getServiceCfgs(folderName, null, null), requestURL, null);
				//encapsulate response
				String elementName = decode(-18778, 18733);

				returnMessage.setName(elementName);
				IXMLSerializeData elements = returnMessage.getParameters();
				elements.addObject(decode(-18772, 24337), returnArray);
			}
			else {
				//no query info provided, so return ALL root and folder services
				//get the top level services first

				if (securityCredential != null) {
					ServiceCfg[] cfgs = new ServiceCfg[] {};
					if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
						cfgs = adminClient.getServiceCfgsInFederatedMode("", Privilege.ACCESS, envMap);
					else
						cfgs = adminClient.getServiceCfgs("", securityCredential.getUsername(),
								parseRoles(securityCredential.getRoles()));
					returnArray = appendServiceDescriptions(null, cfgs, requestURL, returnArray);
					//now get all the folder services
					List<String> userRoles = parseRoles(securityCredential.getRoles());
					String[] userFolderNames = adminClient.getFolderNames(securityCredential.getUsername(), userRoles);
					for (String fName : userFolderNames) {
						//getServicesForFolder
						ServiceCfg[] folderCfgs = new ServiceCfg[] {};
						if (SiteManager.getInstance().getSecurityManager().isFederatedServer())
							folderCfgs = adminClient.getServiceCfgsInFederatedMode(fName, Privilege.ACCESS, envMap);
						else
							folderCfgs = adminClient.getServiceCfgs(fName, securityCredential.getUsername(), userRoles);
						returnArray = appendServiceDescriptions(fName, folderCfgs, requestURL, returnArray);
					}
					//encapsulate response
					String elementName = decode(-18778, 18733);

					returnMessage.setName(elementName);
					IXMLSerializeData elements = returnMessage.getParameters();
					elements.addObject(decode(-18772, 24337), returnArray);

				}
				else {
					returnArray = appendServiceDescriptions(null, adminClient.getServiceCfgs("", null, null), requestURL, returnArray);
					String[] folderNames = adminClient.getFolderNames(null, null);
					for (String fName : folderNames) {
						//appends all services in this folder onto the returnArray
						returnArray = appendServiceDescriptions(fName, adminClient.getServiceCfgs(fName, null, null), requestURL, returnArray);
					}
					//encapsulate response
					String elementName = decode(-18778, 18733);

					returnMessage.setName(elementName);
					IXMLSerializeData elements = returnMessage.getParameters();
					elements.addObject(decode(-18772, 24337), returnArray);
				}
			}
			return returnMessage;
		}

		private IServiceDescriptionArray appendServiceDescriptions(String folderName, ServiceCfg[] cfgs, String requestURL,
				IServiceDescriptionArray returnSDs) throws Exception {

			if (returnSDs == null)
				returnSDs = new IServiceDescriptionArrayProxy(decode(-18810, 12675), decode(-18777, -12336), null);
			if (cfgs != null) {
				for (ServiceCfg cfg : cfgs) {
					// only append SDs for started, non-deprecated services
					if (cfg.getConfiguredState() != com.esri.arcgis.discovery.admin.State.STARTED) {
						continue;
					}
					else if (cfg.isDeprecated()) {
						continue;
					}

					IServiceDescription3 sd = new IServiceDescription3Proxy(decode(-18753, -13444), decode(-18808, 5241),
							null);
					//get name
					if (cfg.getName() != null) {
						//must prefix folder for now to be able to query correct folder (for folder param)
						String name = cfg.getName();
						if (!isBlank(folderName))
							name = folderName + ("/") + name;
						sd.setName(name);
					}
					//get type
					if (cfg.getType() != null) {
						sd.setType(cfg.getType().toString());
					}
					//get description
					if (cfg.getDescription() != null)
						sd.setDescription(cfg.getDescription());
					//get capabilities
					if (cfg.getCapabilities() != null)
						sd.setCapabilities(cfg.getCapabilities());
					//get URL
					String url = requestURL + "/";
					if (!isBlank(folderName))
						url = url + folderName + ("/");
					url = url + cfg.getName() + ("/") + cfg.getType();
					sd.setURL(url);

					// append this service description
					returnSDs.add(sd);

					// we build a ServiceDescription for each enabled extension handled by the service, tagged with the extension type

					Map<String, Extension> extensions = cfg.getAllExtensions();
					Iterator<String> extensionIterator = extensions.keySet().iterator();
					while (extensionIterator.hasNext()) {
						String extensionName = extensionIterator.next();
						Extension extension = extensions.get(extensionName);
						//check for enabled extensions only
						if (!extension.isEnabled()) {
							continue;
						}
						// build a new entity to house the representation
						IServiceDescription3 extSD = new IServiceDescription3Proxy(decode(-18762, -1640), decode(-18783, -28054),
								null);
						//get name
						if (cfg.getName() != null) {
							//must prefix folder for now to be able to query correct folder (for folder param)
							String name = cfg.getName();
							if (!isBlank(folderName))
								name = folderName + ("/") + name;
							extSD.setName(name);
						}
						//get type 
						extSD.setType(extensionName);
						//get parent type 
						extSD.setParentType(cfg.getType());
						//get description
						if (cfg.getDescription() != null)
							extSD.setDescription(cfg.getDescription());
						//get capabilities
						if (extension.getCapabilities() != null)
							extSD.setCapabilities(extension.getCapabilities());
						//get URL
						String extensionURL = url + ("/") + extensionName;
						extSD.setURL(extensionURL);
						// append the extension's description
						returnSDs.add(extSD);

					}
				}
			}
			return returnSDs;
		}

		/**
		 * Asks the worker thread to stop.
		 */
		public void stopThread() {
			stopRequested = true;
			synchronized (inQueue) {
				inQueue.notifyAll();
			}
			interrupt();
			logger.debug(decode(-18776, 8400));
		}

		public void setLogger(Logger logger) {
			this.logger = logger;
		}

		private boolean isBlank(String name) {
			if (name == null || name.equals("") || name.equals("/"))
				return true;
			else
				return false;
		}

		private void enqueueResponse(Response response) {
			try {
				outQueue.put(response);
			} catch (InterruptedException e) {
				logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
			}
		}

		private Request takeRequest() {
			Request request = null;
			try {
				request = inQueue.take();
			} catch (InterruptedException e) {
				logger.log(Level.INFO, CatalogLogCode.SHUTTING_DOWN);
			}
			return request;
		}

		private List<String> parseRoles(String roleString) {
			List<String> roleList = new ArrayList<String>();
			if (roleString == null)
				return roleList;
			String[] entries = roleString.split(",");
			for (String role : entries) {
				if (!role.equals(""))
					roleList.add(role.trim());
			}
			return roleList;
		}

		// decodes and caches an entry of the encoded string table
		private static String decode(int key, int seed) {
			int index = (key ^ 0xffffb6a4) & 0xffff;
			if (DECODED_STRINGS[index] == null) {
				char[] chars = ENCODED_STRINGS[index].toCharArray();
				int offset;
				switch (chars[0] & 0xff) {
				case 0: offset = 223; break;
				case 1: offset = 30; break;
				case 2: offset = 64; break;
				case 3: offset = 228; break;
				case 4: offset = 253; break;
				case 5: offset = 123; break;
				case 6: offset = 18; break;
				case 7: offset = 66; break;
				case 8: offset = 9; break;
				case 9: offset = 8; break;
				case 10: offset = 192; break;
				case 11: offset = 55; break;
				case 12: offset = 97; break;
				case 13: offset = 203; break;
				case 14: offset = 47; break;
				case 15: offset = 87; break;
				case 16: offset = 161; break;
				case 17: offset = 48; break;
				case 18: offset = 134; break;
				case 19: offset = 190; break;
				case 20: offset = 196; break;
				case 21: offset = 165; break;
				case 22: offset = 119; break;
				case 23: offset = 118; break;
				case 24: offset = 239; break;
				case 25: offset = 206; break;
				case 26: offset = 145; break;
				case 27: offset = 85; break;
				case 28: offset = 101; break;
				case 29: offset = 32; break;
				case 30: offset = 139; break;
				case 31: offset = 153; break;
				case 32: offset = 136; break;
				case 33: offset = 99; break;
				case 34: offset = 195; break;
				case 35: offset = 137; break;
				case 36: offset = 159; break;
				case 37: offset = 149; break;
				case 38: offset = 174; break;
				case 39: offset = 112; break;
				case 40: offset = 213; break;
				case 41: offset = 132; break;
				case 42: offset = 46; break;
				case 43: offset = 245; break;
				case 44: offset = 205; break;
				case 45: offset = 106; break;
				case 46: offset = 180; break;
				case 47: offset = 244; break;
				case 48: offset = 103; break;
				case 49: offset = 187; break;
				case 50: offset = 170; break;
				case 51: offset = 224; break;
				case 52: offset = 51; break;
				case 53: offset = 188; break;
				case 54: offset = 77; break;
				case 55: offset = 62; break;
				case 56: offset = 56; break;
				case 57: offset = 211; break;
				case 58: offset = 22; break;
				case 59: offset = 14; break;
				case 60: offset = 108; break;
				case 61: offset = 234; break;
				case 62: offset = 35; break;
				case 63: offset = 227; break;
				case 64: offset = 233; break;
				case 65: offset = 67; break;
				case 66: offset = 79; break;
				case 67: offset = 93; break;
				case 68: offset = 236; break;
				case 69: offset = 121; break;
				case 70: offset = 194; break;
				case 71: offset = 248; break;
				case 72: offset = 226; break;
				case 73: offset = 157; break;
				case 74: offset = 6; break;
				case 75: offset = 78; break;
				case 76: offset = 133; break;
				case 77: offset = 113; break;
				case 78: offset = 218; break;
				case 79: offset = 84; break;
				case 80: offset = 144; break;
				case 81: offset = 168; break;
				case 82: offset = 37; break;
				case 83: offset = 208; break;
				case 84: offset = 120; break;
				case 85: offset = 156; break;
				case 86: offset = 69; break;
				case 87: offset = 114; break;
				case 88: offset = 219; break;
				case 89: offset = 198; break;
				case 90: offset = 237; break;
				case 91: offset = 107; break;
				case 92: offset = 29; break;
				case 93: offset = 116; break;
				case 94: offset = 210; break;
				case 95: offset = 124; break;
				case 96: offset = 178; break;
				case 97: offset = 243; break;
				case 98: offset = 80; break;
				case 99: offset = 148; break;
				case 100: offset = 250; break;
				case 101: offset = 31; break;
				case 102: offset = 92; break;
				case 103: offset = 158; break;
				case 104: offset = 246; break;
				case 105: offset = 150; break;
				case 106: offset = 90; break;
				case 107: offset = 183; break;
				case 108: offset = 141; break;
				case 109: offset = 125; break;
				case 110: offset = 131; break;
				case 111: offset = 19; break;
				case 112: offset = 209; break;
				case 113: offset = 154; break;
				case 114: offset = 155; break;
				case 115: offset = 110; break;
				case 116: offset = 109; break;
				case 117: offset = 54; break;
				case 118: offset = 247; break;
				case 119: offset = 129; break;
				case 120: offset = 173; break;
				case 121: offset = 212; break;
				case 122: offset = 74; break;
				case 123: offset = 27; break;
				case 124: offset = 146; break;
				case 125: offset = 191; break;
				case 126: offset = 142; break;
				case 127: offset = 11; break;
				case 128: offset = 169; break;
				case 129: offset = 251; break;
				case 130: offset = 3; break;
				case 131: offset = 179; break;
				case 132: offset = 21; break;
				case 133: offset = 96; break;
				case 134: offset = 13; break;
				case 135: offset = 61; break;
				case 136: offset = 222; break;
				case 137: offset = 130; break;
				case 138: offset = 221; break;
				case 139: offset = 7; break;
				case 140: offset = 59; break;
				case 141: offset = 182; break;
				case 142: offset = 204; break;
				case 143: offset = 10; break;
				case 144: offset = 26; break;
				case 145: offset = 68; break;
				case 146: offset = 36; break;
				case 147: offset = 89; break;
				case 148: offset = 177; break;
				case 149: offset = 91; break;
				case 150: offset = 100; break;
				case 151: offset = 127; break;
				case 152: offset = 201; break;
				case 153: offset = 185; break;
				case 154: offset = 39; break;
				case 155: offset = 71; break;
				case 156: offset = 24; break;
				case 157: offset = 197; break;
				case 158: offset = 235; break;
				case 159: offset = 104; break;
				case 160: offset = 241; break;
				case 161: offset = 217; break;
				case 162: offset = 164; break;
				case 163: offset = 254; break;
				case 164: offset = 242; break;
				case 165: offset = 43; break;
				case 166: offset = 38; break;
				case 167: offset = 4; break;
				case 168: offset = 255; break;
				case 169: offset = 58; break;
				case 170: offset = 70; break;
				case 171: offset = 117; break;
				case 172: offset = 28; break;
				case 173: offset = 189; break;
				case 174: offset = 207; break;
				case 175: offset = 115; break;
				case 176: offset = 166; break;
				case 177: offset = 199; break;
				case 178: offset = 45; break;
				case 179: offset = 216; break;
				case 180: offset = 152; break;
				case 181: offset = 252; break;
				case 182: offset = 53; break;
				case 183: offset = 215; break;
				case 184: offset = 50; break;
				case 185: offset = 135; break;
				case 186: offset = 82; break;
				case 187: offset = 176; break;
				case 188: offset = 214; break;
				case 189: offset = 167; break;
				case 190: offset = 60; break;
				case 191: offset = 33; break;
				case 192: offset = 230; break;
				case 193: offset = 202; break;
				case 194: offset = 25; break;
				case 195: offset = 160; break;
				case 196: offset = 232; break;
				case 197: offset = 44; break;
				case 198: offset = 126; break;
				case 199: offset = 83; break;
				case 200: offset = 95; break;
				case 201: offset = 105; break;
				case 202: offset = 163; break;
				case 203: offset = 184; break;
				case 204: offset = 65; break;
				case 205: offset = 20; break;
				case 206: offset = 57; break;
				case 207: offset = 175; break;
				case 208: offset = 63; break;
				case 209: offset = 73; break;
				case 210: offset = 122; break;
				case 211: offset = 240; break;
				case 212: offset = 0; break;
				case 213: offset = 41; break;
				case 214: offset = 225; break;
				case 215: offset = 72; break;
				case 216: offset = 76; break;
				case 217: offset = 249; break;
				case 218: offset = 220; break;
				case 219: offset = 231; break;
				case 220: offset = 86; break;
				case 221: offset = 229; break;
				case 222: offset = 98; break;
				case 223: offset = 143; break;
				case 224: offset = 42; break;
				case 225: offset = 34; break;
				case 226: offset = 200; break;
				case 227: offset = 162; break;
				case 228: offset = 23; break;
				case 229: offset = 151; break;
				case 230: offset = 193; break;
				case 231: offset = 128; break;
				case 232: offset = 40; break;
				case 233: offset = 5; break;
				case 234: offset = 172; break;
				case 235: offset = 2; break;
				case 236: offset = 138; break;
				case 237: offset = 102; break;
				case 238: offset = 1; break;
				case 239: offset = 88; break;
				case 240: offset = 186; break;
				case 241: offset = 111; break;
				case 242: offset = 16; break;
				case 243: offset = 181; break;
				case 244: offset = 49; break;
				case 245: offset = 94; break;
				case 246: offset = 12; break;
				case 247: offset = 17; break;
				case 248: offset = 52; break;
				case 249: offset = 147; break;
				case 250: offset = 238; break;
				case 251: offset = 140; break;
				case 252: offset = 81; break;
				case 253: offset = 75; break;
				case 254: offset = 15; break;
				default: offset = 171; break;
				}
				int evenMask = (seed & 0xff) - offset;
				if (evenMask < 0) {
					evenMask += 256;
				}
				int oddMask = ((seed & 0xffff) >>> 8) - offset;
				if (oddMask < 0) {
					oddMask += 256;
				}
				for (int position = 0; position < chars.length; position++) {
					if (position % 2 == 0) {
						chars[position] = (char) (chars[position] ^ evenMask);
						evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
					} else {
						chars[position] = (char) (chars[position] ^ oddMask);
						oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
					}
				}
				DECODED_STRINGS[index] = new String(chars).intern();
			}
			return DECODED_STRINGS[index];
		}
	}
}
