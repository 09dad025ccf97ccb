package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedActor;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest.Event;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest.Resource;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementResponse.ResponseStatus;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message.MessageType;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceRequest;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.admin.services.ServiceManager;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.ServiceNameBuilder;

import java.util.HashMap;
import java.util.Map;

public class ServicesManagerActor extends UntypedActor {
    
    private ActorRef catalogActor;

    private Map<String, ActorRef> actorRefs = null;
    
    private static Logger logger;
    
    @Override
    public void preStart() throws Exception {
    	Logger.unsetRequestID();
    	logger.debug(decryptString(-16569, -28190));
    	catalogActor = getContext().actorOf(Props.create(ESRICatalogServerActor.class));
    	actorRefs = new HashMap<>();
    }
    
    @Override
    public void aroundPostStop() {
    	Logger.unsetRequestID();
    	logger.debug(decryptString(-16567, 1018));
    	context().stop(catalogActor);
    	actorRefs.clear();
    }
    
	@Override
	public void onReceive(Object message) throws Exception {
		Logger.setRequestID(null);
		
		if (message instanceof Message) {
			switch (((Message) message).type) {
			case MANAGEMENT_REQUEST:
				ManagementRequest request = (ManagementRequest) ((Message) message).messageData;
				String folderName = request.folderName;
				String serviceName = request.serviceName;
				String serviceType = request.serviceType;
				String fqServiceName = ServiceNameBuilder.buildFQServiceName(folderName, serviceName, serviceType);
				Resource res = request.resource;
				Event event = request.event;
				if (res == Resource.SERVICES_MANAGER) {
					if (event == Event.INITIALIZE) {
						SiteManager siteManager = SiteManager.getInstance();
						if (siteManager.isSiteReady()) {
							ServiceManager serviceManager = siteManager.getServiceManager();
							Folder[] allFolders = serviceManager.getAllFolders();
							for (Folder folder: allFolders) {
								ServiceCfg[] allServiceCfgs = serviceManager.getAllServiceCfgs(folder.getName());
								for (ServiceCfg serviceCfg: allServiceCfgs) {
									if (serviceCfg.getConfiguredState() == State.STARTED) {
										if ((serviceCfg.getProvider().equalsIgnoreCase(decryptString(-16572, 13815))) || (serviceCfg.getProvider().equalsIgnoreCase(decryptString(-16566, -24100)))) {
											String sn = ServiceNameBuilder.buildFQServiceName(folder.getName(), serviceCfg.getName(), serviceCfg.getType());
											if (!actorRefs.containsKey(sn)) {
												logger.debug(decryptString(-16562, -11798) + sn + "");
												ActorRef actorRef = null;
												if (serviceCfg.getType().equalsIgnoreCase(decryptString(-16561, -18792))) {
													actorRef = getContext().actorOf(Props.create(GPServiceActor.class, new Object[] {folder.getName(), serviceCfg.getName(), serviceCfg.getType()}));
												} else {
													actorRef = getContext().actorOf(Props.create(GenericServiceActor.class, new Object[] {folder.getName(), serviceCfg.getName(), serviceCfg.getType()}));
												}
												if (actorRef != null) {
													actorRefs.put(sn, actorRef);
												}
											}
										}
									}
								}
							}
						}
						Message messageResponse = Message.buildManagementResponse(ResponseStatus.SUCCEEDED, null);
			    		getSender().tell(messageResponse, getSelf());
					}
					if (event == Event.INITIALIZE_TEST) {
						Message messageResponse = Message.buildManagementResponse(ResponseStatus.SUCCEEDED, null);
			    		getSender().tell(messageResponse, getSelf());
					}
					if (event == Event.STOP) {
						logger.debug(decryptString(-16564, -7554));
						for (ActorRef actorRef: actorRefs.values()) {
							context().stop(actorRef);
						}
						actorRefs.clear();
						Message messageResponse = Message.buildManagementResponse(ResponseStatus.SUCCEEDED, null);
			    		getSender().tell(messageResponse, getSelf());
					}
					if (event != Event.INITIALIZE && event != Event.INITIALIZE_TEST && event != Event.STOP) {
						replyServiceNotFound((Message) message);
					}
					break;
				}
				if (res == Resource.SERVICE) {
					if (event == Event.START) {
						Service service = SiteManager.getInstance().getServiceManager().getService(folderName, serviceName, serviceType);
						if ((service != null) && ((service.getProvider().equalsIgnoreCase(decryptString(-16565, -27460))) || (service.getProvider().equalsIgnoreCase(decryptString(-16563, -16144)))))
						{
			            	logger.debug(decryptString(-16571, 26033) + fqServiceName + "");
			            	if (!actorRefs.containsKey(fqServiceName)) {
			    				ActorRef actorRef = null;
			    				if (serviceType.equalsIgnoreCase(decryptString(-16568, 4397))) {
			    					actorRef = getContext().actorOf(Props.create(GPServiceActor.class, new Object[] {folderName, serviceName, serviceType}));
			    				} else {
			    					actorRef = getContext().actorOf(Props.create(GenericServiceActor.class, new Object[] {folderName, serviceName, serviceType}));
			    				}
			    				if (actorRef != null) {
			    					actorRefs.put(fqServiceName, actorRef);
			    				}
			            	}
						}				
						Message messageResponse = Message.buildManagementResponse(ResponseStatus.SUCCEEDED, null);
			    		getSender().tell(messageResponse, getSelf());
			    		break;
					}
					if (event == Event.STOP) {
						if (actorRefs.containsKey(fqServiceName)) {
							context().stop(actorRefs.get(fqServiceName));
							actorRefs.remove(fqServiceName);
							Message messageResponse = Message.buildManagementResponse(ResponseStatus.SUCCEEDED, null);
				    		getSender().tell(messageResponse, getSelf());
				    		break;
						}
					}
					if (event == Event.STATS) {
						if (actorRefs.containsKey(fqServiceName)) {
							actorRefs.get(fqServiceName).tell(message, getSender());
							break;
						}
					}
					replyServiceNotFound((Message) message);
					break;
				}
				replyServiceNotFound((Message) message);
				break;
			case SERVICE_REQUEST:
				ServiceRequest serviceRequest = (ServiceRequest) ((Message) message).messageData;
				String fqsn = serviceRequest.fqsn;
				if (actorRefs.containsKey(fqsn)) {
					actorRefs.get(fqsn).tell(message, getSender());
					break;
				}
				replyServiceNotFound((Message) message);
				break;
			case CATALOG_REQUEST:
				catalogActor.tell(message, getSender());
				break;
			case EXCEPTION:
				Exception ex = (Exception) ((Message) message).messageData;
				logger.debug(ex);
				break;
			default:
				break;
			}
		}
	}
	
	private void replyServiceNotFound(Message message) {
		message.waitTimeoutLatch.countDown();
		Message msg = new Message();
		msg.type = MessageType.EXCEPTION;
		msg.messageData = new Exception(AgsadminLogCode.SERVICE_NOT_FOUND.message());
		getSender().tell(msg, getSelf());
	}

    
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    static {
        String[] encodedStringsTmp = new String[11];
        int offset = 0;
        String encodedData = "%\u00bc\u00ed\u00f3+\u00b4\u00a6\u00a6\u0082\u00eb\u008c\u00aa\u0016m\u00fc\u00b8\u0002\u001eQ[}\u0003\u0006?\u001a Y1\u00af\u00da\u00b7{\u00d1\u009b\u00a9\u0008<S8B\u00b7\u00f1'\u0080\u001e;\u00b9j}\u000b\u008d}\u00e6\u00c7`\u00a3h7-\u00d5w\u0099qj{\u0087\u00b9\u00c25 \u00e2W\u000f\u00bf%\u0019;\\o#C\u00b9\u00c1?:\u00d4\u0015\u00cf\u0088\u00b5M\u00a4\u0003\u00cc\u00cb\u00ed{;\u009f>\u0003\u0008lE2\u0080\u00f6\u00a9\u000f\u008b";
        int dataLength = encodedData.length();
        char chunkLength = 12;
        int start = -1;
        outer:
        while (true) {
            int xorFactor = 47;
            start++;
            String currEncodedString = encodedData.substring(start, start + chunkLength);
            int mode = -1;
            while (true) {
                char[] currEncodedChars = currEncodedString.toCharArray();
                int i = 0;
                do {
                    int mask;
                    switch (i % 7) {
                    case 0:
                        mask = 86;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 105;
                        break;
                    }
                    currEncodedChars[i] = (char) (currEncodedChars[i] ^ (xorFactor ^ mask));
                    i++;
                } while (i < currEncodedChars.length);
                String decoded = new String(currEncodedChars).intern();
                if (mode == 0) {
                    encodedStringsTmp[offset++] = decoded;
                    start += chunkLength;
                    if (start >= dataLength) {
                        break outer;
                    }
                    chunkLength = encodedData.charAt(start);
                } else {
                    encodedStringsTmp[offset++] = decoded;
                    start += chunkLength;
                    if (start < dataLength) {
                        chunkLength = encodedData.charAt(start);
                        continue outer;
                    }
                    encodedData = "\u0087\u00c6/*\u00e5\u0019\u00e9\u0085\u00fd\u0019\u000c\u00e5\u00cbc\u008bl-\u00d8\u0003\u00db\u00c91x\u0011Sb\u00e7E\u00a8m\u009fl\r\u00a0a\u0016\u0003\u0089Ym\u00d1\n\u00daq\u0084\u00dc\u0090\u00c7G^(b\u00191\u00ec\u00b8\u00a3/?\u00day\u00cf\u008a=\u0092\u001b\u0088\u00a9\u0095\u0009|\u001cc\u0015\u00b7\u0086\u00bd\u00b6";
                    dataLength = encodedData.length();
                    chunkLength = 10;
                    start = -1;
                }
                xorFactor = 59;
                start++;
                currEncodedString = encodedData.substring(start, start + chunkLength);
                mode = 0;
            }
        }
        encodedStrings = encodedStringsTmp;
        decodedStrings = new String[encodedStrings.length];
    	logger = LoggerFactory.getServerLogger(PathFinder.getDefaultLogHomeDir(), PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
    }




	private static String decryptString(int indexKey, int charKey) {
	    /*
		 *Looks at indexKey and derives the index of the element in encodedStrings array which contains the encoded string.
		 *The string at the index is decoded and returned. The string from the encodedStrings array is decoded only once. 
		 *Once it's sucessfully decoded, the decoded has been stored in decodedStrings array and used directly from there the
		 *next time. It has been ensured that the retrived string is intern'ed.
	     */
	    int idx0 = (indexKey ^ 0xffffbf4d) & 0xffff;
	    /*string to decode is present at index idx0 of encodedStrings array*/
	    if (decodedStrings[idx0] == null) {
	        char[] chars = encodedStrings[idx0].toCharArray();
	        int primarySeed;
	        switch (chars[0] & 0xff) {
	        case 0:
	            primarySeed = 249;
	            break;
	        case 1:
	            primarySeed = 170;
	            break;
	        case 2:
	            primarySeed = 177;
	            break;
	        case 3:
	            primarySeed = 115;
	            break;
	        case 4:
	            primarySeed = 75;
	            break;
	        case 5:
	            primarySeed = 229;
	            break;
	        case 6:
	            primarySeed = 172;
	            break;
	        case 7:
	            primarySeed = 3;
	            break;
	        case 8:
	            primarySeed = 26;
	            break;
	        case 9:
	            primarySeed = 67;
	            break;
	        case 10:
	            primarySeed = 210;
	            break;
	        case 11:
	            primarySeed = 197;
	            break;
	        case 12:
	            primarySeed = 50;
	            break;
	        case 13:
	            primarySeed = 168;
	            break;
	        case 14:
	            primarySeed = 94;
	            break;
	        case 15:
	            primarySeed = 204;
	            break;
	        case 16:
	            primarySeed = 188;
	            break;
	        case 17:
	            primarySeed = 80;
	            break;
	        case 18:
	            primarySeed = 182;
	            break;
	        case 19:
	            primarySeed = 122;
	            break;
	        case 20:
	            primarySeed = 55;
	            break;
	        case 21:
	            primarySeed = 219;
	            break;
	        case 22:
	            primarySeed = 189;
	            break;
	        case 23:
	            primarySeed = 206;
	            break;
	        case 24:
	            primarySeed = 226;
	            break;
	        case 25:
	            primarySeed = 54;
	            break;
	        case 26:
	            primarySeed = 35;
	            break;
	        case 27:
	            primarySeed = 163;
	            break;
	        case 28:
	            primarySeed = 239;
	            break;
	        case 29:
	            primarySeed = 40;
	            break;
	        case 30:
	            primarySeed = 58;
	            break;
	        case 31:
	            primarySeed = 107;
	            break;
	        case 32:
	            primarySeed = 18;
	            break;
	        case 33:
	            primarySeed = 120;
	            break;
	        case 34:
	            primarySeed = 8;
	            break;
	        case 35:
	            primarySeed = 9;
	            break;
	        case 36:
	            primarySeed = 51;
	            break;
	        case 37:
	            primarySeed = 169;
	            break;
	        case 38:
	            primarySeed = 212;
	            break;
	        case 39:
	            primarySeed = 200;
	            break;
	        case 40:
	            primarySeed = 60;
	            break;
	        case 41:
	            primarySeed = 57;
	            break;
	        case 42:
	            primarySeed = 245;
	            break;
	        case 43:
	            primarySeed = 140;
	            break;
	        case 44:
	            primarySeed = 143;
	            break;
	        case 45:
	            primarySeed = 136;
	            break;
	        case 46:
	            primarySeed = 110;
	            break;
	        case 47:
	            primarySeed = 234;
	            break;
	        case 48:
	            primarySeed = 137;
	            break;
	        case 49:
	            primarySeed = 30;
	            break;
	        case 50:
	            primarySeed = 134;
	            break;
	        case 51:
	            primarySeed = 147;
	            break;
	        case 52:
	            primarySeed = 97;
	            break;
	        case 53:
	            primarySeed = 112;
	            break;
	        case 54:
	            primarySeed = 20;
	            break;
	        case 55:
	            primarySeed = 13;
	            break;
	        case 56:
	            primarySeed = 64;
	            break;
	        case 57:
	            primarySeed = 48;
	            break;
	        case 58:
	            primarySeed = 22;
	            break;
	        case 59:
	            primarySeed = 44;
	            break;
	        case 60:
	            primarySeed = 201;
	            break;
	        case 61:
	            primarySeed = 139;
	            break;
	        case 62:
	            primarySeed = 68;
	            break;
	        case 63:
	            primarySeed = 53;
	            break;
	        case 64:
	            primarySeed = 146;
	            break;
	        case 65:
	            primarySeed = 74;
	            break;
	        case 66:
	            primarySeed = 233;
	            break;
	        case 67:
	            primarySeed = 10;
	            break;
	        case 68:
	            primarySeed = 65;
	            break;
	        case 69:
	            primarySeed = 150;
	            break;
	        case 70:
	            primarySeed = 232;
	            break;
	        case 71:
	            primarySeed = 87;
	            break;
	        case 72:
	            primarySeed = 218;
	            break;
	        case 73:
	            primarySeed = 227;
	            break;
	        case 74:
	            primarySeed = 28;
	            break;
	        case 75:
	            primarySeed = 113;
	            break;
	        case 76:
	            primarySeed = 0;
	            break;
	        case 77:
	            primarySeed = 5;
	            break;
	        case 78:
	            primarySeed = 194;
	            break;
	        case 79:
	            primarySeed = 63;
	            break;
	        case 80:
	            primarySeed = 99;
	            break;
	        case 81:
	            primarySeed = 34;
	            break;
	        case 82:
	            primarySeed = 181;
	            break;
	        case 83:
	            primarySeed = 78;
	            break;
	        case 84:
	            primarySeed = 98;
	            break;
	        case 85:
	            primarySeed = 125;
	            break;
	        case 86:
	            primarySeed = 240;
	            break;
	        case 87:
	            primarySeed = 164;
	            break;
	        case 88:
	            primarySeed = 39;
	            break;
	        case 89:
	            primarySeed = 252;
	            break;
	        case 90:
	            primarySeed = 100;
	            break;
	        case 91:
	            primarySeed = 209;
	            break;
	        case 92:
	            primarySeed = 211;
	            break;
	        case 93:
	            primarySeed = 242;
	            break;
	        case 94:
	            primarySeed = 102;
	            break;
	        case 95:
	            primarySeed = 114;
	            break;
	        case 96:
	            primarySeed = 132;
	            break;
	        case 97:
	            primarySeed = 191;
	            break;
	        case 98:
	            primarySeed = 138;
	            break;
	        case 99:
	            primarySeed = 88;
	            break;
	        case 100:
	            primarySeed = 27;
	            break;
	        case 101:
	            primarySeed = 220;
	            break;
	        case 102:
	            primarySeed = 49;
	            break;
	        case 103:
	            primarySeed = 128;
	            break;
	        case 104:
	            primarySeed = 129;
	            break;
	        case 105:
	            primarySeed = 61;
	            break;
	        case 106:
	            primarySeed = 155;
	            break;
	        case 107:
	            primarySeed = 133;
	            break;
	        case 108:
	            primarySeed = 246;
	            break;
	        case 109:
	            primarySeed = 101;
	            break;
	        case 110:
	            primarySeed = 203;
	            break;
	        case 111:
	            primarySeed = 199;
	            break;
	        case 112:
	            primarySeed = 89;
	            break;
	        case 113:
	            primarySeed = 108;
	            break;
	        case 114:
	            primarySeed = 79;
	            break;
	        case 115:
	            primarySeed = 106;
	            break;
	        case 116:
	            primarySeed = 66;
	            break;
	        case 117:
	            primarySeed = 185;
	            break;
	        case 118:
	            primarySeed = 127;
	            break;
	        case 119:
	            primarySeed = 156;
	            break;
	        case 120:
	            primarySeed = 174;
	            break;
	        case 121:
	            primarySeed = 52;
	            break;
	        case 122:
	            primarySeed = 70;
	            break;
	        case 123:
	            primarySeed = 183;
	            break;
	        case 124:
	            primarySeed = 167;
	            break;
	        case 125:
	            primarySeed = 131;
	            break;
	        case 126:
	            primarySeed = 59;
	            break;
	        case 127:
	            primarySeed = 7;
	            break;
	        case 128:
	            primarySeed = 12;
	            break;
	        case 129:
	            primarySeed = 43;
	            break;
	        case 130:
	            primarySeed = 230;
	            break;
	        case 131:
	            primarySeed = 186;
	            break;
	        case 132:
	            primarySeed = 153;
	            break;
	        case 133:
	            primarySeed = 62;
	            break;
	        case 134:
	            primarySeed = 144;
	            break;
	        case 135:
	            primarySeed = 23;
	            break;
	        case 136:
	            primarySeed = 19;
	            break;
	        case 137:
	            primarySeed = 162;
	            break;
	        case 138:
	            primarySeed = 83;
	            break;
	        case 139:
	            primarySeed = 119;
	            break;
	        case 140:
	            primarySeed = 235;
	            break;
	        case 141:
	            primarySeed = 116;
	            break;
	        case 142:
	            primarySeed = 90;
	            break;
	        case 143:
	            primarySeed = 14;
	            break;
	        case 144:
	            primarySeed = 56;
	            break;
	        case 145:
	            primarySeed = 255;
	            break;
	        case 146:
	            primarySeed = 104;
	            break;
	        case 147:
	            primarySeed = 184;
	            break;
	        case 148:
	            primarySeed = 15;
	            break;
	        case 149:
	            primarySeed = 248;
	            break;
	        case 150:
	            primarySeed = 118;
	            break;
	        case 151:
	            primarySeed = 11;
	            break;
	        case 152:
	            primarySeed = 38;
	            break;
	        case 153:
	            primarySeed = 157;
	            break;
	        case 154:
	            primarySeed = 166;
	            break;
	        case 155:
	            primarySeed = 238;
	            break;
	        case 156:
	            primarySeed = 225;
	            break;
	        case 157:
	            primarySeed = 216;
	            break;
	        case 158:
	            primarySeed = 45;
	            break;
	        case 159:
	            primarySeed = 251;
	            break;
	        case 160:
	            primarySeed = 173;
	            break;
	        case 161:
	            primarySeed = 81;
	            break;
	        case 162:
	            primarySeed = 123;
	            break;
	        case 163:
	            primarySeed = 179;
	            break;
	        case 164:
	            primarySeed = 152;
	            break;
	        case 165:
	            primarySeed = 37;
	            break;
	        case 166:
	            primarySeed = 21;
	            break;
	        case 167:
	            primarySeed = 4;
	            break;
	        case 168:
	            primarySeed = 247;
	            break;
	        case 169:
	            primarySeed = 103;
	            break;
	        case 170:
	            primarySeed = 130;
	            break;
	        case 171:
	            primarySeed = 145;
	            break;
	        case 172:
	            primarySeed = 96;
	            break;
	        case 173:
	            primarySeed = 171;
	            break;
	        case 174:
	            primarySeed = 25;
	            break;
	        case 175:
	            primarySeed = 41;
	            break;
	        case 176:
	            primarySeed = 46;
	            break;
	        case 177:
	            primarySeed = 187;
	            break;
	        case 178:
	            primarySeed = 207;
	            break;
	        case 179:
	            primarySeed = 72;
	            break;
	        case 180:
	            primarySeed = 202;
	            break;
	        case 181:
	            primarySeed = 244;
	            break;
	        case 182:
	            primarySeed = 71;
	            break;
	        case 183:
	            primarySeed = 1;
	            break;
	        case 184:
	            primarySeed = 141;
	            break;
	        case 185:
	            primarySeed = 149;
	            break;
	        case 186:
	            primarySeed = 208;
	            break;
	        case 187:
	            primarySeed = 205;
	            break;
	        case 188:
	            primarySeed = 124;
	            break;
	        case 189:
	            primarySeed = 214;
	            break;
	        case 190:
	            primarySeed = 159;
	            break;
	        case 191:
	            primarySeed = 91;
	            break;
	        case 192:
	            primarySeed = 175;
	            break;
	        case 193:
	            primarySeed = 223;
	            break;
	        case 194:
	            primarySeed = 84;
	            break;
	        case 195:
	            primarySeed = 24;
	            break;
	        case 196:
	            primarySeed = 126;
	            break;
	        case 197:
	            primarySeed = 243;
	            break;
	        case 198:
	            primarySeed = 47;
	            break;
	        case 199:
	            primarySeed = 176;
	            break;
	        case 200:
	            primarySeed = 254;
	            break;
	        case 201:
	            primarySeed = 237;
	            break;
	        case 202:
	            primarySeed = 92;
	            break;
	        case 203:
	            primarySeed = 2;
	            break;
	        case 204:
	            primarySeed = 33;
	            break;
	        case 205:
	            primarySeed = 228;
	            break;
	        case 206:
	            primarySeed = 85;
	            break;
	        case 207:
	            primarySeed = 73;
	            break;
	        case 208:
	            primarySeed = 231;
	            break;
	        case 209:
	            primarySeed = 86;
	            break;
	        case 210:
	            primarySeed = 36;
	            break;
	        case 211:
	            primarySeed = 111;
	            break;
	        case 212:
	            primarySeed = 165;
	            break;
	        case 213:
	            primarySeed = 241;
	            break;
	        case 214:
	            primarySeed = 77;
	            break;
	        case 215:
	            primarySeed = 161;
	            break;
	        case 216:
	            primarySeed = 16;
	            break;
	        case 217:
	            primarySeed = 196;
	            break;
	        case 218:
	            primarySeed = 117;
	            break;
	        case 219:
	            primarySeed = 148;
	            break;
	        case 220:
	            primarySeed = 29;
	            break;
	        case 221:
	            primarySeed = 93;
	            break;
	        case 222:
	            primarySeed = 178;
	            break;
	        case 223:
	            primarySeed = 82;
	            break;
	        case 224:
	            primarySeed = 250;
	            break;
	        case 225:
	            primarySeed = 95;
	            break;
	        case 226:
	            primarySeed = 190;
	            break;
	        case 227:
	            primarySeed = 236;
	            break;
	        case 228:
	            primarySeed = 224;
	            break;
	        case 229:
	            primarySeed = 31;
	            break;
	        case 230:
	            primarySeed = 158;
	            break;
	        case 231:
	            primarySeed = 217;
	            break;
	        case 232:
	            primarySeed = 213;
	            break;
	        case 233:
	            primarySeed = 109;
	            break;
	        case 234:
	            primarySeed = 17;
	            break;
	        case 235:
	            primarySeed = 105;
	            break;
	        case 236:
	            primarySeed = 180;
	            break;
	        case 237:
	            primarySeed = 160;
	            break;
	        case 238:
	            primarySeed = 142;
	            break;
	        case 239:
	            primarySeed = 221;
	            break;
	        case 240:
	            primarySeed = 135;
	            break;
	        case 241:
	            primarySeed = 195;
	            break;
	        case 242:
	            primarySeed = 215;
	            break;
	        case 243:
	            primarySeed = 76;
	            break;
	        case 244:
	            primarySeed = 192;
	            break;
	        case 245:
	            primarySeed = 69;
	            break;
	        case 246:
	            primarySeed = 154;
	            break;
	        case 247:
	            primarySeed = 6;
	            break;
	        case 248:
	            primarySeed = 42;
	            break;
	        case 249:
	            primarySeed = 198;
	            break;
	        case 250:
	            primarySeed = 193;
	            break;
	        case 251:
	            primarySeed = 121;
	            break;
	        case 252:
	            primarySeed = 32;
	            break;
	        case 253:
	            primarySeed = 253;
	            break;
	        case 254:
	            primarySeed = 151;
	            break;
	        default:
	            primarySeed = 222;
	            break;
	        }
	        int seed = primarySeed;
	        int evenKey = charKey & 0xff;
	        int oddKey = (charKey & 0xffff) >>> 8;
	        evenKey = (evenKey - seed);
	        evenKey = evenKey < 0 ? evenKey + 256 : evenKey;
	        oddKey = (oddKey - seed);
	        oddKey = oddKey < 0 ? oddKey + 256 : oddKey;
	        for (int idx1 = 0; idx1 < chars.length; idx1++) {
	            if (idx1 % 2 == 0) {
	                chars[idx1] = (char) ((int) chars[idx1] ^ evenKey);
	                evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[idx1]) & 0xff;
	            } else {
	                chars[idx1] = (char) ((int) chars[idx1] ^ oddKey);
	                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[idx1]) & 0xff;
	            }
	        }
	        decodedStrings[idx0] = new String(chars).intern();
	    }
	    return decodedStrings[idx0];
	}    
}
