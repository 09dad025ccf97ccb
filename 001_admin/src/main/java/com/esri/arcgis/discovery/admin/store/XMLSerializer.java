package com.esri.arcgis.discovery.admin.store;

import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.cluster.ClusterInfo;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocol;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocolType;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.services.Extension;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.IsolationLevel;
import com.esri.arcgis.discovery.admin.services.LoadBalancingPolicy;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.system.ServerDirectory;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryCleanupMode;
import com.esri.arcgis.discovery.admin.system.ServerDirectoryType;
import com.esri.arcgis.discovery.admin.uploads.Item;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.XMLUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides methods to convert ArcGIS Server object to XML node and vice-versa.
 */
public class XMLSerializer {
  public static final String ELEM_MACHINES = "Machines";
  public static final String ELEM_MACHINE = "Machine";
  public static final String ELEM_MACHINE_NAME = "MachineName";
  public static final String ELEM_ADMIN_URL = "AdminURL";
  public static final String ELEM_CONFIGURED_STATE = "ConfiguredState";
  public static String ELEM_CLUSTERS;
  public static String ELEM_CLUSTER;
  public static String ELEM_CLUSTER_NAME;
  public static String ELEM_MACHINE_NAMES;
  public static String ELEM_CLUSTER_PROTOCOL;
  public static final String ELEM_CLUSTER_PROT_TYPE = "Type";
  public static final String ELEM_UDP_MCAST_PORT = "MulticastPort";
  public static final String ELEM_UDP_MCAST_ADDRESS = "MulticastAddress";
  public static final String ELEM_TCP_CLUSTER_PORT = "TCPClusterPort";
  public static final String ELEM_SERVICES = "Services";
  public static final String ELEM_SERVICE = "Service";
  public static final String ELEM_PROPERTIES = "Properties";
  public static final String ELEM_SERVICE_NAME = "ServiceName";
  public static final String ELEM_PRIVATE = "Private";
  public static final String ELEM_SERVICE_TYPE = "Type";
  public static final String ELEM_CAPABILITIES = "Capabilities";
  public static final String ELEM_LOAD_BALANCING = "LoadBalancing";
  public static final String ELEM_MIN_INSTANCES_PER_NODE = "MinInstancesPerNode";
  public static final String ELEM_MAX_INSTANCES_PER_NODE = "MaxInstancesPerNode";
  public static final String ELEM_MAX_INSTANCES_PER_CTXT = "instancesPerContainer";
  public static final String ELEM_MAX_WAIT_TIME = "MaxWaitTime";
  public static final String ELEM_MAX_IDLE_TIME = "MaxIdleTime";
  public static final String ELEM_MAX_USAGE_TIME = "MaxUsageTime";
  public static final String ELEM_MAX_UPLOAD_FILE_SIZE = "MaxUploadFileSize";
  public static final String ELEM_RECYCLE_INTERVAL = "RecycleInterval";
  public static final String ELEM_DESCRIPTION = "Description";
  public static final String ELEM_EXTENSIONS = "Extensions";
  public static final String ELEM_FOLDERS = "Folders";
  public static final String ELEM_FOLDER = "Folder";
  public static final String ELEM_FOLDER_NAME = "FolderName";
  public static final String ELEM_FOLDER_DESCRIPTION = "Description";
  public static final String ELEM_FOLDER_WEB_ENCRYPTED = "WebEncrypted";
  public static final String ELEM_FOLDER_ISDEFAULT = "IsDefault";
  public static final String ELEM_SERVICE_ISDEFAULT = "IsDefault";
  public static final String ELEM_ISOLATION_LEVEL = "IsolationLevel";
  public static final String ELEM_MANAGES = "Manages";
  public static final String ELEM_START_AUTO = "StartAutomatically";
  public static final String ELEM_DATASETS = "DataSets";
  public static final String ELEM_FRAMEWORK_PROPS = "FrameworkProperties";
  public static final String ELEM_DATASET = "DataSet";
  public static final String ELEM_DATASET_NAME = "DataSetName";
  public static final String ELEM_THUMBNAIL = "Thumbnail";
  public static final String ELEM_PROVIDER = "Provider";
  public static final String ELEM_ITEMINFO = "ItemInfo";
  public static final String ELEM_ITEMINFO_DESCRIPTION = "Description";
  public static final String ELEM_ITEMINFO_SUMMARY = "Summary";
  public static final String ELEM_ITEMINFO_TAGS = "Tags";
  public static final String ELEM_ITEMINFO_TAG = "Tag";
  public static final String ELEM_ITEMINFO_ACCESS = "AccessInformation";
  public static final String ELEM_EXTENSION = "Extension";
  public static final String ELEM_TYPE_NAME = "TypeName";
  public static final String ELEM_ENABLED = "Enabled";
  public static final String ELEM_SERVER_DIRS = "Directories";
  public static final String ELEM_SERVER_DIR = "Directory";
  public static final String ELEM_SERVER_DIR_NAME = "Name";
  public static final String ELEM_PHYSICAL_PATH = "PhysicalPath";
  public static final String ELEM_VIRTUAL_PATH = "VirtualPath";
  public static final String ELEM_DIR_TYPE = "DirectoryType";
  public static final String ELEM_CLEANUP_MODE = "CleanupMode";
  public static final String ELEM_MAX_FILE_AGE = "MaxFileAge";
  public static final String ELEM_ITEMS = "Items";
  public static final String ELEM_ITEM = "Item";
  public static final String ELEM_ITEM_ID = "ItemID";
  public static final String ELEM_PATH_ON_SERVER = "PathOnServer";
  public static final String ELEM_ITEM_DATE = "Date";
  public static final String ELEM_ITEM_NAME = "ItemName";
  public static final String ELEM_ITEM_DESC = "Description";
  public static final String ELEM_COMMITTED = "Committed";
  public static final String ELEM_EVENTS = "Events";
  public static final String ELEM_EVENT = "Event";
  public static final String ELEM_PUBLISHED_DATE = "PublishedDate";
  public static final String ELEM_TITLE = "Title";
  public static final String ELEM_AUTHOR = "Author";
  public static final String ELEM_LINK = "Link";

  public static Cluster xmlToCluster(Element clusterElem)
    throws Exception
  {
    int[] flags = ConfigStoreFactory.getControlFlags();
    Args.checkForNull(new Object[] { clusterElem });

    String clusterName = XMLUtil.getTextContentOfChildElement(clusterElem, ELEM_CLUSTER_NAME, false);
    Cluster cluster = new Cluster(new ClusterInfo(clusterName));

    NodeList list = clusterElem.getElementsByTagName(decodeString(-10776, 21543));
    try { if ((list != null) && (list.getLength() > 0)) {
        NodeList machineList = ((Element)list.item(0)).getElementsByTagName(decodeString(-10765, -8889));
        for (int i = 0; i < machineList.getLength(); i++) {
          cluster.addMachine(machineList.item(i).getTextContent());
          if (flags == null) break;
        }
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    Object objProtocol = XMLUtil.runXPathQuery(decodeString(-10796, -21416) + ELEM_CLUSTER_PROTOCOL, clusterElem, XPathConstants.NODE);
    try { if ((objProtocol != null) && ((objProtocol instanceof Node))) {
        ClusterProtocol clusterProtocol = xmlToClusterProtocol((Element)objProtocol);
        cluster.getClusterInfo().setProtocol(clusterProtocol);
      }
    }
    catch (Exception e) {
      throw e;
    }

    return cluster;
  }

  public static Element toXML(ClusterProtocol protocol, Document doc) throws Exception {
    Element clusterProtElem = XMLUtil.createElement(doc, ELEM_CLUSTER_PROTOCOL, null);
    try
    {
      clusterProtElem.appendChild(XMLUtil.createElement(doc, decodeString(-10873, -27193), protocol.getType().toString()));

      if (protocol.getType() == ClusterProtocolType.UDP_MULTICAST) {
        clusterProtElem.appendChild(XMLUtil.createElement(doc, decodeString(-10864, 3507), protocol.getUDPMcastAddress()));
        clusterProtElem.appendChild(XMLUtil.createElement(doc, decodeString(-10862, -9309), String.valueOf(protocol.getUDPMcastPort())));
      } else if (protocol.getType() == ClusterProtocolType.TCP) {
        clusterProtElem.appendChild(XMLUtil.createElement(doc, decodeString(-10772, 7166), String.valueOf(protocol.getTCPClusterPort())));
      } else {
        return null;
      }
    } catch (Exception e) {
      throw e;
    }

    return clusterProtElem;
  }

  public static Element toXML(Cluster cluster, Document doc) throws Exception {
    Args.checkForNull(new Object[] { cluster });
    int[] flags = ConfigStoreFactory.getControlFlags();
    Args.checkForNull(new Object[] { doc });

    Element clusterElem = XMLUtil.createElement(doc, ELEM_CLUSTER, null);
    clusterElem.appendChild(XMLUtil.createElement(doc, ELEM_CLUSTER_NAME, cluster.getClusterInfo().getClusterName()));
    Element machinesElem = XMLUtil.createElement(doc, decodeString(-10798, -18758), null);
    for (String machine : cluster.getMachines()) {
      machinesElem.appendChild(XMLUtil.createElement(doc, decodeString(-10852, 31757), machine));
      if (flags == null) break;
    }
    clusterElem.appendChild(machinesElem);
    clusterElem.appendChild(toXML(cluster.getClusterInfo().getProtocol(), doc));

    return clusterElem;
  }

  public static ClusterProtocol xmlToClusterProtocol(Element protElem) throws Exception {
    ClusterProtocolType type = ClusterProtocolType.valueOf(XMLUtil.getTextContentOfChildElement(protElem, decodeString(-10773, -32612), false));
    ClusterProtocol protocol = new ClusterProtocol(type);
    try
    {
      if (type == ClusterProtocolType.UDP_MULTICAST) {
        protocol.setUDPMcastAddress(XMLUtil.getTextContentOfChildElement(protElem, decodeString(-10853, -14858), false));
        protocol.setUDPMcastPort(Integer.parseInt(XMLUtil.getTextContentOfChildElement(protElem, decodeString(-10857, 18318), false)));
      } else if (type == ClusterProtocolType.TCP) {
        protocol.setTCPClusterPort(Integer.parseInt(XMLUtil.getTextContentOfChildElement(protElem, decodeString(-10754, -10879), false)));
      } else {
        return null;
      }
    } catch (Exception e) {
      throw e;
    }

    return protocol;
  }

  public static ServerMachine xmlToServerMachine(Element machineElem) throws Exception
  {
    Args.checkForNull(new Object[] { machineElem });

    String machineName = XMLUtil.getTextContentOfChildElement(machineElem, decodeString(-10852, 31757), false);
    ServerMachine machine = new ServerMachine(machineName);
    machine.setAdminURL(XMLUtil.getTextContentOfChildElement(machineElem, decodeString(-10861, 27153), false));
    machine.setConfiguredState(State.valueOf(XMLUtil.getTextContentOfChildElement(machineElem, decodeString(-10806, -10182), false)));

    return machine;
  }

  public static Element toXML(ServerMachine machine, Document doc)
    throws Exception
  {
    Args.checkForNull(new Object[] { machine });
    int[] flags = ConfigStoreFactory.getControlFlags();

    Element machineElem = XMLUtil.createElement(doc, decodeString(-10801, -18852), null);
    try {
      machineElem.appendChild(XMLUtil.createElement(doc, decodeString(-10852, 31757), machine.getMachineName()));
      if (machine.getAdminURL() != null && flags != null)
        machineElem.appendChild(XMLUtil.createElement(doc, decodeString(-10843, 13592), machine.getAdminURL()));
      else {
        throw new Exception(AgsadminLogCode.NULL_ADMSVCURL_ERROR.message());
      }
      machineElem.appendChild(XMLUtil.createElement(doc, decodeString(-10806, -10182), machine.getConfiguredState().toString()));
    } catch (Exception e) {
      throw e;
    }

    return machineElem;
  }

  public static Element toXML(Folder folder, Document doc) throws Exception {
    Element folderElem = XMLUtil.createElement(doc, decodeString(-10877, 21667), null);
    folderElem.appendChild(XMLUtil.createElement(doc, decodeString(-10879, -14915), folder.getName()));
    folderElem.appendChild(XMLUtil.createElement(doc, decodeString(-10799, -17757), folder.getDescription()));
    folderElem.appendChild(XMLUtil.createElement(doc, decodeString(-10842, -22340), String.valueOf(folder.isWebEncrypted())));
    folderElem.appendChild(XMLUtil.createElement(doc, decodeString(-10760, 23247), String.valueOf(folder.isDefault())));

    return folderElem;
  }

  public static Folder xmlToFolder(Element folderElem) throws Exception {
    String name = XMLUtil.getTextContentOfChildElement(folderElem, decodeString(-10790, -28510), false);
    Folder folder = new Folder(name);
    folder.setDescription(XMLUtil.getTextContentOfChildElement(folderElem, decodeString(-10799, -17757), false));

    folder.setWebEncrypted(Boolean.parseBoolean(XMLUtil.getTextContentOfChildElement(folderElem, decodeString(-10869, 26337), false)));
    String folderDefaultStr = XMLUtil.getTextContentOfChildElement(folderElem, decodeString(-10760, 23247), false);
    try { if (folderDefaultStr != null)
        folder.setIsDefault(Boolean.parseBoolean(folderDefaultStr));
    } catch (Exception e) {
      throw e;
    }
    return folder;
  }

  public static Service xmlToService(Element serviceElem) throws Exception
  {
    Args.checkForNull(new Object[] { serviceElem });

    String type = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10873, -27193), false);
    int[] flags = ConfigStoreFactory.getControlFlags();

    Service service = new Service(type);
    service.setName(XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10787, 17601), false));
    service.setDescription(XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10799, -17757), false));
    String provider = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10759, 30872), false);
    try { if (provider != null)
        service.setProvider(provider);
    } catch (Exception e) {
      throw e;
    }
    String privateStr = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10876, -19768), false);
    try { if (privateStr != null)
        service.setPrivate(privateStr.equalsIgnoreCase(decodeString(-10816, -7896)));
    } catch (Exception e) {
      try { throw e; } catch (Exception inner) {
        throw inner;
      }
    }
    service.setConfiguredState(State.valueOf(XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10789, -3883), false)));

    String serviceDefaultStr = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10833, -27799), false);
    try { if (serviceDefaultStr != null)
        service.setIsDefault(Boolean.parseBoolean(serviceDefaultStr));
    } catch (Exception e) {
      throw e;
    }
    service.setCapabilities(XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10815, 4048), false));

    String clusterName = XMLUtil.getTextContentOfChildElement(serviceElem, ELEM_CLUSTER_NAME, false);
    try { if (clusterName != null)
        service.setClusterName(clusterName);
    } catch (Exception e) {
      throw e;
    }
    String minInstancesPerNode = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10781, 23829), false);
    try { if (minInstancesPerNode != null)
        service.setMinInstancesPerNode(Integer.parseInt(minInstancesPerNode));
    } catch (Exception e) {
      throw e;
    }
    String maxInstancesPerNode = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10769, -14523), false);
    try { if (maxInstancesPerNode != null)
        service.setMaxInstancesPerNode(Integer.parseInt(maxInstancesPerNode));
    } catch (Exception e) {
      throw e;
    }
    String maxInstsPerCtxt = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10865, 2476), false);
    try { if (maxInstsPerCtxt != null)
        service.setMaxInstancesPerCtxt(Integer.parseInt(maxInstsPerCtxt));
    } catch (Exception e) {
      throw e;
    }
    String maxWaitTime = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10851, -10469), false);
    try { if (maxWaitTime != null)
        service.setMaxWaitTime(Long.parseLong(maxWaitTime));
    } catch (Exception e) {
      throw e;
    }
    String maxIdleTime = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10800, -23136), false);
    try { if (maxIdleTime != null)
        service.setMaxIdleTime(Long.parseLong(maxIdleTime));
    } catch (Exception e) {
      throw e;
    }
    String maxUsageTime = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10845, 25334), false);
    try { if (maxUsageTime != null)
        service.setMaxUsageTime(Long.parseLong(maxUsageTime));
    } catch (Exception e) {
      throw e;
    }
    String maxUploadFileSize = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10774, 9576), false);
    try { if (maxUploadFileSize != null)
        service.setMaxUploadFileSize(Long.parseLong(maxUploadFileSize));
    } catch (Exception e) {
      throw e;
    }
    String recycleInterval = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10855, 26721), false);
    try { if (recycleInterval != null)
        service.setRecycleInterval(Integer.parseInt(recycleInterval));
    } catch (Exception e) {
      throw e;
    }
    String loadBalancePolicy = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10768, 32399), false);
    if (loadBalancePolicy != null) {
      service.setLoadBalancingPolicy(LoadBalancingPolicy.valueOf(loadBalancePolicy));
    }
    String isolationLevel = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10778, -9297), false);
    if (isolationLevel != null) {
      service.setIsolationLevel(IsolationLevel.valueOf(isolationLevel));
    }
    String managedServices = XMLUtil.getTextContentOfChildElement(serviceElem, decodeString(-10847, 4388), false);
    if (managedServices != null) {
      String[] tokens = managedServices.split(",");
      for (String name : tokens) {
        service.addManagedService(name);
        if (flags == null) {
          boolean controlFlag;
          try {
            controlFlag = AgsadminLogCode.getControlFlag();
          } catch (Exception e) {
            throw e;
          }
          AgsadminLogCode.setControlFlag(controlFlag);
          break;
        }
      }
    }
    Object objProps = XMLUtil.runXPathQuery(decodeString(-10814, -30317), serviceElem, XPathConstants.NODESET);
    if ((objProps instanceof NodeList)) {
      NodeList propsNodeList = (NodeList)objProps;
      for (int prop = 0; prop < propsNodeList.getLength(); prop++) {
        StringBuilder propName = new StringBuilder(propsNodeList.item(prop).getNodeName());
        propName.setCharAt(0, Character.toLowerCase(propName.charAt(0)));
        String propValue = propsNodeList.item(prop).getTextContent();
        service.setServiceProperty(propName.toString(), propValue);
        if (flags == null) break;
      }
    }
    Object objExtns = XMLUtil.runXPathQuery(decodeString(-10850, 15765), serviceElem, XPathConstants.NODESET);
    if ((objExtns instanceof NodeList)) {
      NodeList extnsNodeList = (NodeList)objExtns;
      for (int extn = 0; extn < extnsNodeList.getLength(); extn++) {
        Node extnNode = extnsNodeList.item(extn);
        try { if ((extnNode.getNodeType() == Node.ELEMENT_NODE) || (flags == null)) {
            Extension extension = xmlToServiceExtension((Element)extnNode, type);
            service.addExtension(extension.getType(), extension);
          } } catch (Exception e) {
          throw e;
        }
        if (flags == null) break;
      }
    }
    Object objDSNames = XMLUtil.runXPathQuery(decodeString(-10753, 4217), serviceElem, XPathConstants.NODESET);
    if ((objDSNames instanceof NodeList)) {
      NodeList dsNodeList = (NodeList)objDSNames;
      for (int dsNo = 0; dsNo < dsNodeList.getLength(); dsNo++) {
        Node dsNode = dsNodeList.item(dsNo);
        try { if ((dsNode.getNodeType() == Node.ELEMENT_NODE) || (flags == null)) {
            try { service.addDataSet(dsNode.getTextContent());
            } catch (Exception e) {
              throw e;
            }
          } } catch (Exception e) {
          try { throw e; } catch (Exception inner) {
            throw inner;
          }
        }
        if (flags == null) break;
      }
    }
    Object objFrkProps = XMLUtil.runXPathQuery(decodeString(-10771, -420), serviceElem, XPathConstants.NODESET);
    if ((objFrkProps instanceof NodeList)) {
      NodeList fpNodeList = (NodeList)objFrkProps;
      for (int fp = 0; fp < fpNodeList.getLength(); fp++) {
        Node fpNode = fpNodeList.item(fp);
        try { if ((fpNode.getNodeType() == Node.ELEMENT_NODE) || (flags == null)) {
            try { service.setFrameworkProperty(fpNode.getNodeName(), fpNode.getTextContent());
            } catch (Exception e) {
              throw e;
            }
          } } catch (Exception e) {
          try { throw e; } catch (Exception inner) {
            throw inner;
          }
        }
        if (flags == null) break;
      }
    }
    Object objItemInfo = XMLUtil.runXPathQuery(decodeString(-10780, -22261), serviceElem, XPathConstants.NODE);
    service.setItemInfoDescription(XMLUtil.getTextContentOfChildElement((Node)objItemInfo, decodeString(-10799, -17757), false));
    service.setItemInfoSummary(XMLUtil.getTextContentOfChildElement((Node)objItemInfo, decodeString(-10836, 20213), false));
    service.setItemInfoAccessInformation(XMLUtil.getTextContentOfChildElement((Node)objItemInfo, decodeString(-10841, 21591), false));
    service.setItemInfoThumbnailFile(XMLUtil.getTextContentOfChildElement((Node)objItemInfo, decodeString(-10835, -6158), false));

    Element tagsNode = (Element)XMLUtil.runXPathQuery(decodeString(-10812, -15737), serviceElem, XPathConstants.NODE);
    service.setItemInfoTags(XMLUtil.getTextContentOfChildElements(tagsNode, decodeString(-10854, 21628)));

    return service;
  }

  public static Element toXML(Service service, Document doc) throws Exception {
    Args.checkForNull(new Object[] { service });
    Args.checkForNull(new Object[] { doc });
    Element serviceElem = XMLUtil.createElement(doc, decodeString(-10784, 14758), null);
    int[] flags = ConfigStoreFactory.getControlFlags();
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10783, -10056), service.getName()));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10799, -17757), service.getDescription()));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10873, -27193), service.getType()));
    try
    {
      if (service.getProvider() != null) {
        serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10805, -15194), service.getProvider()));
      }
    } catch (Exception e) {
      throw e;
    }
    String configuredState = null;
    if (service.getConfiguredState() != null) {
      configuredState = service.getConfiguredState().toString();
    }
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10806, -10182), configuredState));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10815, 4048), service.getCapabilities()));

    serviceElem.appendChild(XMLUtil.createElement(doc, ELEM_CLUSTER_NAME, service.getClusterName()));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10880, 19589), String.valueOf(service.getMinInstancesPerNode())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10808, -20189), String.valueOf(service.getMaxInstancesPerNode())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10788, -15956), String.valueOf(service.getMaxInstancesPerCtxt())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10834, -24620), String.valueOf(service.getMaxWaitTime())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10807, 10734), String.valueOf(service.getMaxIdleTime())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10767, 9947), String.valueOf(service.getMaxUsageTime())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10860, 18146), String.valueOf(service.getMaxUploadFileSize())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10811, -12406), String.valueOf(service.getRecycleInterval())));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10871, -16631), service.getLoadBalancingPolicy().toString()));
    serviceElem.appendChild(XMLUtil.createElement(doc, decodeString(-10866, -19073), service.getIsolationLevel().toString()));
    Element propsNode = XMLUtil.createElement(doc, decodeString(-10779, -27643), null);
    serviceElem.appendChild(propsNode);

    Map propMap = service.getServiceProperties();
    for (String key : (Set<String>) propMap.keySet()) {
      StringBuilder keyStr = new StringBuilder(key);
      keyStr.setCharAt(0, Character.toUpperCase(keyStr.charAt(0)));
      String value = (String)propMap.get(key);
      propsNode.appendChild(XMLUtil.createElement(doc, keyStr.toString(), value));
      if (flags == null) break;
    }
    Element extensionsNode = XMLUtil.createElement(doc, decodeString(-10863, -21266), null);
    serviceElem.appendChild(extensionsNode);
    Map extensionMap = service.getAllExtensions();
    for (String key : (Set<String>) extensionMap.keySet()) {
      Element extNode = toXML((Extension)extensionMap.get(key), doc);
      extensionsNode.appendChild(extNode);
      if (flags == null) break;
    }
    Element dsElem = XMLUtil.createElement(doc, decodeString(-10782, -22960), null);
    serviceElem.appendChild(dsElem);
    String[] dsNames = service.getAllDataSets();
    for (String dsName : dsNames) {
      Element dsNode = XMLUtil.createElement(doc, decodeString(-10795, -3397), dsName);
      dsElem.appendChild(dsNode);
      if (flags == null) break;
    }

    return serviceElem;
  }

  public static Extension xmlToServiceExtension(Element extensionElem, String serviceType) throws Exception {
    Args.checkForNull(new Object[] { extensionElem });

    String type = XMLUtil.getTextContentOfChildElement(extensionElem, decodeString(-10786, -32565), false);

    Extension extension = new Extension(serviceType, type);
    extension.setCapabilities(XMLUtil.getTextContentOfChildElement(extensionElem, decodeString(-10815, 4048), false));
    int[] flags = ConfigStoreFactory.getControlFlags();
    extension.setEnabled(Boolean.valueOf(XMLUtil.getTextContentOfChildElement(extensionElem, decodeString(-10859, -3356), false)));
    Object objProps = XMLUtil.runXPathQuery(decodeString(-10797, 28563), extensionElem, XPathConstants.NODESET);

    if ((objProps instanceof NodeList)) {
      NodeList propsNodeList = (NodeList)objProps;
      for (int prop = 0; prop < propsNodeList.getLength(); prop++) {
        Node propNode = propsNodeList.item(prop);
        try { if ((propNode.getNodeType() == Node.ELEMENT_NODE) || (flags == null))
          {
            StringBuilder propName = new StringBuilder(propNode.getNodeName());
            propName.setCharAt(0, Character.toLowerCase(propName.charAt(0)));
            extension.setExtensionProperty(propName.toString(), propNode.getTextContent());
          } } catch (Exception e) {
          throw e;
        }
        if (flags == null) break;
      }
    }

    return extension;
  }

  public static Element toXML(Extension extension, Document doc) throws Exception {
    Args.checkForNull(new Object[] { extension });
    int[] flags = ConfigStoreFactory.getControlFlags();
    Args.checkForNull(new Object[] { doc });

    Element extensionElem = XMLUtil.createElement(doc, decodeString(-10870, 7521), null);
    extensionElem.appendChild(XMLUtil.createElement(doc, decodeString(-10804, 12692), extension.getType()));
    extensionElem.appendChild(XMLUtil.createElement(doc, decodeString(-10875, -25714), String.valueOf(extension.isEnabled())));
    extensionElem.appendChild(XMLUtil.createElement(doc, decodeString(-10761, -15940), extension.getCapabilities()));
    Element propsNode = XMLUtil.createElement(doc, decodeString(-10848, -17646), null);
    extensionElem.appendChild(propsNode);

    Map propMap = extension.getExtensionProperties();
    for (String key : (Set<String>) propMap.keySet()) {
      StringBuilder keyStr = new StringBuilder(key);
      keyStr.setCharAt(0, Character.toUpperCase(keyStr.charAt(0)));
      String value = (String)propMap.get(key);
      propsNode.appendChild(XMLUtil.createElement(doc, keyStr.toString(), value));
      if (flags == null) break;
    }
    return extensionElem;
  }

  public static ServerDirectory xmlToServerDirectory(Element dirElem)
    throws Exception
  {
    Args.checkForNull(new Object[] { dirElem });

    String dirName = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10756, 24843), false);
    String path = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10777, -3976), false);
    String type = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10792, 19513), false);

    String virtualPath = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10878, -293), false);

    String description = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10799, -17757), false);

    String cleanupMode = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10813, 4285), false);

    String maxFileAge = XMLUtil.getTextContentOfChildElement(dirElem, decodeString(-10846, 8946), false);
    try {
      if ((path == null) || (type == null)) {
        throw new Exception(AgsadminLogCode.MISSING_XML_ELEMS.params(decodeString(-10777, -3976), decodeString(-10792, 19513)).message());
      }
      ServerDirectory serverDir = new ServerDirectory(dirName, path, ServerDirectoryType.valueOf(type));
      if (description != null)
        serverDir.setDescription(description);
      if (virtualPath != null)
        serverDir.setVirtualPath(virtualPath);
      if (cleanupMode != null)
        serverDir.setCleanupMode(ServerDirectoryCleanupMode.valueOf(cleanupMode));
      if (maxFileAge != null)
        serverDir.setMaxFileAge(Long.parseLong(maxFileAge));
      return serverDir;
    } catch (Exception e) {
      throw e;
    }
  }

  public static Element toXML(ServerDirectory dir, Document doc) throws Exception
  {
    Args.checkForNull(new Object[] { dir });
    Args.checkForNull(new Object[] { doc });

    Element dirElem = XMLUtil.createElement(doc, decodeString(-10755, -31635), null);
    try {
      dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10770, -5849), dir.getName().trim()));
      dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10803, 10211), dir.getDirectoryPath().trim()));
      dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10874, -14081), dir.getDirectoryType().toString()));
      dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10872, -18310), dir.getCleanupMode().toString()));
      dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10849, 20891), String.valueOf(dir.getMaxFileAge())));
      if (dir.getVirtualPath() != null)
        dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10844, 8335), dir.getVirtualPath().trim()));
    } catch (Exception e) {
      throw e;
    }

    try {
      if (dir.getDescription() != null)
        dirElem.appendChild(XMLUtil.createElement(doc, decodeString(-10791, 24558), dir.getDescription()));
    }
    catch (Exception e) {
      throw e;
    }

    return dirElem;
  }

  public static Item xmlToPackageItem(Element itemElem) throws Exception {
    Args.checkForNull(new Object[] { itemElem });
    String itemID = XMLUtil.getTextContentOfChildElement(itemElem, decodeString(-10764, 11831), false);
    String itemName = XMLUtil.getTextContentOfChildElement(itemElem, decodeString(-10793, -19087), false);

    String desc = XMLUtil.getTextContentOfChildElement(itemElem, decodeString(-10799, -17757), false);

    String date = XMLUtil.getTextContentOfChildElement(itemElem, decodeString(-10809, 21812), false);

    String committed = XMLUtil.getTextContentOfChildElement(itemElem, decodeString(-10802, 8261), false);

    String svrPath = XMLUtil.getTextContentOfChildElement(itemElem, decodeString(-10757, 5490), false);

    Item item = new Item();
    item.setItemID(itemID);
    long dateLong = 0L;
    try
    {
      dateLong = Long.parseLong(date);
    } catch (Exception notNumeric) {
      // not a millisecond value, try the formatted date instead
      try {  dateLong = new SimpleDateFormat(decodeString(-10766, -27292)).parse(date).getTime(); } catch (ParseException e) {
      }
    }
    item.setDate(dateLong);
    item.setItemName(itemName);
    item.setDescription(desc);
    item.setCommitted(Boolean.parseBoolean(committed));
    item.setPathOnServer(svrPath);

    return item;
  }

  public static Element toXML(Item pkgItem, Document doc) throws Exception {
    Args.checkForNull(new Object[] { pkgItem });
    Args.checkForNull(new Object[] { doc });

    Element itemElem = XMLUtil.createElement(doc, decodeString(-10868, -18145), null);
    itemElem.appendChild(XMLUtil.createElement(doc, decodeString(-10762, -31623), pkgItem.getItemName()));
    itemElem.appendChild(XMLUtil.createElement(doc, decodeString(-10758, -31079), pkgItem.getItemID()));
    itemElem.appendChild(XMLUtil.createElement(doc, decodeString(-10858, -4561), String.valueOf(pkgItem.getDate())));
    itemElem.appendChild(XMLUtil.createElement(doc, decodeString(-10799, -17757), pkgItem.getDescription()));
    itemElem.appendChild(XMLUtil.createElement(doc, decodeString(-10763, 19874), pkgItem.getPathOnServer()));
    itemElem.appendChild(XMLUtil.createElement(doc, decodeString(-10810, 4851), String.valueOf(pkgItem.isCommitted())));

    return itemElem;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the string whose index is packed into the first argument and caches the result.
  private static String decodeString(int stringKeyAndId, int n) { int id = (stringKeyAndId ^ 0xFFFFD5C6) & 0xFFFF;
    if (decodedStrings[id] == null) {
      char[] toks = encodedStrings[id].toCharArray();
      int key = 0;

      switch (toks[0] & 0xFF) { case 0:
        key = 92; break;
      case 1:
        key = 19; break;
      case 2:
        key = 104; break;
      case 3:
        key = 30; break;
      case 4:
        key = 225; break;
      case 5:
        key = 131; break;
      case 6:
        key = 205; break;
      case 7:
        key = 218; break;
      case 8:
        key = 146; break;
      case 9:
        key = 42; break;
      case 10:
        key = 207; break;
      case 11:
        key = 80; break;
      case 12:
        key = 37; break;
      case 13:
        key = 181; break;
      case 14:
        key = 111; break;
      case 15:
        key = 113; break;
      case 16:
        key = 126; break;
      case 17:
        key = 175; break;
      case 18:
        key = 130; break;
      case 19:
        key = 85; break;
      case 20:
        key = 122; break;
      case 21:
        key = 157; break;
      case 22:
        key = 154; break;
      case 23:
        key = 156; break;
      case 24:
        key = 97; break;
      case 25:
        key = 61; break;
      case 26:
        key = 242; break;
      case 27:
        key = 190; break;
      case 28:
        key = 148; break;
      case 29:
        key = 139; break;
      case 30:
        key = 82; break;
      case 31:
        key = 63; break;
      case 32:
        key = 186; break;
      case 33:
        key = 57; break;
      case 34:
        key = 24; break;
      case 35:
        key = 7; break;
      case 36:
        key = 13; break;
      case 37:
        key = 54; break;
      case 38:
        key = 220; break;
      case 39:
        key = 149; break;
      case 40:
        key = 248; break;
      case 41:
        key = 4; break;
      case 42:
        key = 53; break;
      case 43:
        key = 214; break;
      case 44:
        key = 198; break;
      case 45:
        key = 208; break;
      case 46:
        key = 135; break;
      case 47:
        key = 22; break;
      case 48:
        key = 193; break;
      case 49:
        key = 84; break;
      case 50:
        key = 150; break;
      case 51:
        key = 41; break;
      case 52:
        key = 177; break;
      case 53:
        key = 112; break;
      case 54:
        key = 141; break;
      case 55:
        key = 87; break;
      case 56:
        key = 115; break;
      case 57:
        key = 46; break;
      case 58:
        key = 252; break;
      case 59:
        key = 234; break;
      case 60:
        key = 28; break;
      case 61:
        key = 16; break;
      case 62:
        key = 243; break;
      case 63:
        key = 106; break;
      case 64:
        key = 226; break;
      case 65:
        key = 166; break;
      case 66:
        key = 32; break;
      case 67:
        key = 21; break;
      case 68:
        key = 96; break;
      case 69:
        key = 12; break;
      case 70:
        key = 224; break;
      case 71:
        key = 245; break;
      case 72:
        key = 221; break;
      case 73:
        key = 67; break;
      case 74:
        key = 159; break;
      case 75:
        key = 185; break;
      case 76:
        key = 162; break;
      case 77:
        key = 192; break;
      case 78:
        key = 173; break;
      case 79:
        key = 0; break;
      case 80:
        key = 152; break;
      case 81:
        key = 151; break;
      case 82:
        key = 27; break;
      case 83:
        key = 140; break;
      case 84:
        key = 39; break;
      case 85:
        key = 209; break;
      case 86:
        key = 101; break;
      case 87:
        key = 167; break;
      case 88:
        key = 45; break;
      case 89:
        key = 174; break;
      case 90:
        key = 237; break;
      case 91:
        key = 222; break;
      case 92:
        key = 169; break;
      case 93:
        key = 161; break;
      case 94:
        key = 197; break;
      case 95:
        key = 94; break;
      case 96:
        key = 44; break;
      case 97:
        key = 116; break;
      case 98:
        key = 49; break;
      case 99:
        key = 95; break;
      case 100:
        key = 227; break;
      case 101:
        key = 83; break;
      case 102:
        key = 171; break;
      case 103:
        key = 29; break;
      case 104:
        key = 55; break;
      case 105:
        key = 89; break;
      case 106:
        key = 118; break;
      case 107:
        key = 99; break;
      case 108:
        key = 232; break;
      case 109:
        key = 228; break;
      case 110:
        key = 52; break;
      case 111:
        key = 178; break;
      case 112:
        key = 47; break;
      case 113:
        key = 136; break;
      case 114:
        key = 133; break;
      case 115:
        key = 235; break;
      case 116:
        key = 180; break;
      case 117:
        key = 15; break;
      case 118:
        key = 247; break;
      case 119:
        key = 33; break;
      case 120:
        key = 35; break;
      case 121:
        key = 217; break;
      case 122:
        key = 211; break;
      case 123:
        key = 50; break;
      case 124:
        key = 182; break;
      case 125:
        key = 36; break;
      case 126:
        key = 91; break;
      case 127:
        key = 73; break;
      case 128:
        key = 176; break;
      case 129:
        key = 88; break;
      case 130:
        key = 93; break;
      case 131:
        key = 1; break;
      case 132:
        key = 253; break;
      case 133:
        key = 206; break;
      case 134:
        key = 236; break;
      case 135:
        key = 155; break;
      case 136:
        key = 86; break;
      case 137:
        key = 201; break;
      case 138:
        key = 25; break;
      case 139:
        key = 23; break;
      case 140:
        key = 199; break;
      case 141:
        key = 69; break;
      case 142:
        key = 239; break;
      case 143:
        key = 38; break;
      case 144:
        key = 62; break;
      case 145:
        key = 250; break;
      case 146:
        key = 58; break;
      case 147:
        key = 65; break;
      case 148:
        key = 195; break;
      case 149:
        key = 145; break;
      case 150:
        key = 9; break;
      case 151:
        key = 2; break;
      case 152:
        key = 183; break;
      case 153:
        key = 196; break;
      case 154:
        key = 255; break;
      case 155:
        key = 170; break;
      case 156:
        key = 203; break;
      case 157:
        key = 59; break;
      case 158:
        key = 164; break;
      case 159:
        key = 6; break;
      case 160:
        key = 137; break;
      case 161:
        key = 71; break;
      case 162:
        key = 98; break;
      case 163:
        key = 125; break;
      case 164:
        key = 14; break;
      case 165:
        key = 8; break;
      case 166:
        key = 138; break;
      case 167:
        key = 114; break;
      case 168:
        key = 134; break;
      case 169:
        key = 194; break;
      case 170:
        key = 147; break;
      case 171:
        key = 11; break;
      case 172:
        key = 172; break;
      case 173:
        key = 231; break;
      case 174:
        key = 254; break;
      case 175:
        key = 233; break;
      case 176:
        key = 119; break;
      case 177:
        key = 246; break;
      case 178:
        key = 187; break;
      case 179:
        key = 240; break;
      case 180:
        key = 40; break;
      case 181:
        key = 238; break;
      case 182:
        key = 230; break;
      case 183:
        key = 68; break;
      case 184:
        key = 127; break;
      case 185:
        key = 81; break;
      case 186:
        key = 51; break;
      case 187:
        key = 10; break;
      case 188:
        key = 31; break;
      case 189:
        key = 43; break;
      case 190:
        key = 108; break;
      case 191:
        key = 66; break;
      case 192:
        key = 163; break;
      case 193:
        key = 160; break;
      case 194:
        key = 204; break;
      case 195:
        key = 103; break;
      case 196:
        key = 18; break;
      case 197:
        key = 48; break;
      case 198:
        key = 105; break;
      case 199:
        key = 188; break;
      case 200:
        key = 142; break;
      case 201:
        key = 165; break;
      case 202:
        key = 76; break;
      case 203:
        key = 64; break;
      case 204:
        key = 229; break;
      case 205:
        key = 179; break;
      case 206:
        key = 212; break;
      case 207:
        key = 251; break;
      case 208:
        key = 56; break;
      case 209:
        key = 168; break;
      case 210:
        key = 241; break;
      case 211:
        key = 191; break;
      case 212:
        key = 153; break;
      case 213:
        key = 158; break;
      case 214:
        key = 117; break;
      case 215:
        key = 123; break;
      case 216:
        key = 102; break;
      case 217:
        key = 144; break;
      case 218:
        key = 109; break;
      case 219:
        key = 5; break;
      case 220:
        key = 244; break;
      case 221:
        key = 210; break;
      case 222:
        key = 184; break;
      case 223:
        key = 100; break;
      case 224:
        key = 216; break;
      case 225:
        key = 74; break;
      case 226:
        key = 60; break;
      case 227:
        key = 128; break;
      case 228:
        key = 20; break;
      case 229:
        key = 26; break;
      case 230:
        key = 223; break;
      case 231:
        key = 143; break;
      case 232:
        key = 75; break;
      case 233:
        key = 124; break;
      case 234:
        key = 249; break;
      case 235:
        key = 129; break;
      case 236:
        key = 70; break;
      case 237:
        key = 219; break;
      case 238:
        key = 72; break;
      case 239:
        key = 107; break;
      case 240:
        key = 77; break;
      case 241:
        key = 132; break;
      case 242:
        key = 110; break;
      case 243:
        key = 213; break;
      case 244:
        key = 200; break;
      case 245:
        key = 215; break;
      case 246:
        key = 17; break;
      case 247:
        key = 121; break;
      case 248:
        key = 120; break;
      case 249:
        key = 202; break;
      case 250:
        key = 78; break;
      case 251:
        key = 90; break;
      case 252:
        key = 3; break;
      case 253:
        key = 189; break;
      case 254:
        key = 79; break;
      default:
        key = 34; break;
      }

      key &= 0xFF;
      int key1 = ((n & 0xFF) - key + 256) % 256;
      int key2 = (((n & 0xFFFF) >>> 8) - key + 256) % 256;
      for (int i = 0; i < toks.length; i++) {
        if (i % 2 == 0) {
          toks[i] = (char)(toks[i] ^ key1);
          key1 = Character.valueOf((char)((key1 >>> 3 | key1 << 5) ^ toks[i])).charValue() & 0xFF;
        } else {
          toks[i] = (char)(toks[i] ^ key2);
          key2 = Character.valueOf((char)((key2 >>> 3 | key2 << 5) ^ toks[i])).charValue() & 0xFF;
        }
      }
      decodedStrings[id] = new String(toks).intern();
    }
    return decodedStrings[id];
  }

  static
  {
    // Unpacks the scrambled string table: two packed sections of length-prefixed chunks,
    // each chunk XORed with a per-section mask and a 7-character cycle.
    String[] strings = new String[108];
    int count = 0;
    String packed = "\u001f-\u0085\u00b4eM\u00ac\u00b1{\u0004\u00f2\u008b\u00c6\u00a7\u000f$#\u0006$\u00b9|\u0087\u00a6\u00868\u00ab\u00ad\u00b1<\u008f\u000f9\u00f4|\u00d0\u009fO\u00a9\u00c6\u00e2\u00ecdi\\@\u00d8\u000e\u00af\u0099nu\u0084\u008dG:%2\u00c5\r1\u00a6\u000b\u0005\u00c4\u00ce\u00e6\u0002\u008b\u00a3`\u0015\u00ac\u00bb\u0004M\u00a9\u0006\u0092\u000cl2\u00f6\u0094\u00be\u00d9\u00a5\u0091Q?K\u00ac\u0009\u007fI\u00898\u00e4\u00dc\u009c\u0083}";
    int packedLength = "\u001f-\u0085\u00b4eM\u00ac\u00b1{\u0004\u00f2\u008b\u00c6\u00a7\u000f$#\u0006$\u00b9|\u0087\u00a6\u00868\u00ab\u00ad\u00b1<\u008f\u000f9\u00f4|\u00d0\u009fO\u00a9\u00c6\u00e2\u00ecdi\\@\u00d8\u000e\u00af\u0099nu\u0084\u008dG:%2\u00c5\r1\u00a6\u000b\u0005\u00c4\u00ce\u00e6\u0002\u008b\u00a3`\u0015\u00ac\u00bb\u0004M\u00a9\u0006\u0092\u000cl2\u00f6\u0094\u00be\u00d9\u00a5\u0091Q?K\u00ac\u0009\u007fI\u00898\u00e4\u00dc\u009c\u0083}".length();
    char chunkLength = '\t';
    int offset = -1;
    int mask = 11;
    boolean secondSection = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int salt;
        switch (pos % 7) {
        case 0:
          salt = 1; break;
        case 1:
          salt = 60; break;
        case 2:
          salt = 106; break;
        case 3:
          salt = 19; break;
        case 4:
          salt = 91; break;
        case 5:
          salt = 103; break;
        default:
          salt = 49; break;
        }
        chars[pos] = (char)(chars[pos] ^ (mask ^ salt));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondSection) {
        break;
      }
      packed = ">u\u00b7\u00a2;\u00e7\u00a1\u0008\u008d>\u00e8\u00dd\u0086\u00ab\u00dd\r\u000cA\u0088\u00fc.\u000b\u0003\u00a3S\u00ce\u001d\u00de-\u000f\u00874BK)\u001c\u00f3*g\u00ea_j\u000b$\u0019\u0008\u0092\u00ab\u0090\u0016R\u00a6\u008c\u001e\u0013\u0015\u0096\u00c9\u00ff\u008bTA\u00a6\u001b\r\u008cv\u00b0Qn\ni\u008ba\u000b\u00e53\u00d7KB\u00dd\"^C\u008f`\u0008*\u00a8\u00ec\u00ae\u0099\u0015\\H\u0008u\u00b1\\\u0088\u00a7\u0008\u00f9y\u0002\u00b1Y\u0007$g\u00cb\u00e9{\u00ad\u00c5\u000c\n\u00071\u00ec\u00eb.\u00bbxx\u0012\u000eZ\u000e\u00f3#2\u00f5\u00d8J\u001b\u0015y\u0000\u0099\u009cmC\u000b7;\u008dJ\u0009\u00fdKZn\u000f\u00c5\u000b|\u008b\u00c7\u00f2<\u0080,p5l\u00a5\u0008\u00c0eA\u00b6\u00b3\u00c6{\u00a0\u000b\u00c2o\u00f1V:\n(\u0096\u00ff\u00cf\u00fe\u0015gh,\u00f3RR\u0083\u00dc\u00ab\u00f5$=\u00b6\u0013\u00c33M\u00dc!\u0002\u0012\u000bF\u00c8t\u008fp\u0092\u00c8C\u0016u\u00c3\nV0\u00df\u00c9\u00d4\u001b\u00fan\u0012\u0012\u000f\u00fb\r\u00cdl\u00d8\u00f8\u00cd\u00b6\u00a0y\u00a7\u0018\u0014j\u00fa\r{~&\u00c70\u00fd\u0081gls\u008bk\u00fa\u000bC\u00cc \u001a\u00c0\u009d\u00b3\u00d3\u00c6\u0018\u00db\u000eE\u009eP\u008bB\\\u008bN\u00fc\u00f0p\u0006\u001a\u00f3\u000c)\u00a4\u00f1\u00ab\u00aa\u00b3\u0097EH\u00df\u000eu\nR\u008c\u001f\u0006M\u00ef\u00ce\u0003x[\nx\u0014\u00cd\u00e7\u00f5H\u00e4\u000c\u00a4A\u0008L\u00be\u00c6\u00d2\u00da\u00ca\u00f1\u00b3\u0013d\u00c5\u00f1\u009cX8;+T\u00bce@\u008d\u0097\u00c9\u00d2\u009d\u0090\u00ff\u00077\u00cbZ\u00ef\u00b5\u009ep\u000b\u0017<^\u00115A`9\u0003:a\u0004\u00d7\u009b\u00e7r\u0013\u00ef|\u0096\u00a2`\u00ff<\u00d3\u00b4\u00a3y\u00a3\u000e\u00eb\u00b9]\u0093a>\u000e\u00f2%'\u00e5yZZ\u00b4\u0094\u00e9\"\u00c5\u00d4\u00a9\u0017\u008e\u00dc\u008b\n5\u00a8i\u00f2,BE\u008fd#\u0090$\u00e9\u0010\u00c3%\u00a8\u0012\u0085\u0011\u007f+\u0084T<\u00a1q\u00e4o`EE1\u00fd\u00d6[\u000c\u0004E9\u00f1=\u000cv\u0090\u00be\u001e\u001ap\u0085\u00b3\u00bfk\u00f6u\u0007\u00f74W=\u00eeg\u00b2\u0008?4\u00158\u008e\u001e\u00dc\u00bb\u000cXX\u00a7\u000eC]\u00cd\u00d6\u008b\u0000\u00c7\u009c\u0006\u009bd\u00812\u001bz\u000c\u00df\u008e\"\u00ddZ\u0008Y\u0097\u00c7\u00ba\u00886\u001cUY\u00f5\u00cf\u00b5(\u00f8\u00918\u0085\u00e6\u00bb\u0008\u00eb}\u00ca\u00a2\u00c3\u00f1\u00fd\u00be\u00b1?\u00d4\u0082l\u00c7E\u000bp\u000b~m\u0002\u001e\u0086~\u00df\u00d2\u00fa\r\u0084\u0089\u00c3\u00fe\u00dc\u00ee\u001a\u00a1k\u00ed\u008ewJ\u000cF\u00a2\u00a3e\u00db\u008a\u00e6)\u00a4r\u000e\u00c4\u000e\u007f\u00f9\u0096~O)\u009c\u00daL$9|\u00b7\u009e\u0012.\u00a9\u009d\u00b7\u00a0bZ4\u00a1\u00cb\u00c8\u008b\n.=\u00cbx\u001d\u0004\u00a6\u001e\u00c9\u00c2\u0009Z]\u0002\u00a3\u00b4q\u0011\u00f6~\u0006<\u000fu_\u0085\u00d7\u000c8\u00eb\u00deq\u00c5\u009d\u00aa%\u00b9\u00ecG\u00fc\u0009S\u00cf\u00b9\u00a86\u0005\u00fe\u00d1\u00d7\u0008E:j$\r\u00e0g\u00d6\r`9E/\\\u00e0\u000c\u00c4\u00dd\u0007\u00bd\u00e5<\u0004\u0018\u00faZE\u0007\u00b2\u0087\u0092\u0093\u00dc\u0006T\u0007\u00d3\u00c8\u0001\u00f1\u00aa\u00cd7\u000b\u001b<z\u009e\u00ad\u00f0\u00e5S\u009b\u00b3\u007f\u0006\u00cf\u0094\u00ec]\u00b2\u0089\u0013\u008aZ,o\u00e3FL\u00e4\u00baE\u00b8\u007f6p\u00be.s\u000f\"\n\u00b3\u00afc:Ce\u0008\u00a1L\u00eb\u000e3z\u009e\u0017\u009b\u00cf\u00b0<\u009b\u00be\u009c\u00cf\u0087\u00ca\u0015g\u00b0,\u00e8R1\u0083\u00b0\u00abx$\u008c\u00b6%\u00c3\u00f5M\u0004!\u0019\u0012\u0004\u0015\u00bbP\u00c9\u000c({ucc\u00df\u00aaFZ\u00d5J\u00a2\u0009\u0012\u00ae,\u00ee\u00ba\u00dfz\u00d9\u00c2\u000c*\u00bemrFx\u00fe)4\u00f0\u00b4+\u000b\u0000T\u00b9#;\u00e4SZ\u00dc<U\r,\u00e8\u00d6\u00d2~kN\u0011\u00e1\u00fb\u00df\u00b5`\u0004\u0083Z?J\r(\u00f2z\u00d8l:Okw\u00d7Ry\u0004\u0011\u001ec\u00a8]\u00b9\u0080\u00c1\u00c0y\u00e4\u0087\u00d5i\u00ef\u00dd\u0019m\u0007i\u008dVY@\u00d8j\r\u001a'<b\u00a4mV\u0081T\u008a6\u00d2\u0088\u0008/\u009e\u0016{\u00c7\u00c6\u00ee;\u0010Y\u0082T\u00d6\u00a9\u00fb\u00f7S`\u00c1\u00bb\u009eU\u00b9\u00b5*\nA\u0003F[\u00f7i\u00d3\u000f\u00f7\u00e7\u0016\u00e7\u0003\u00a5\u00fb\u0086\u00d5\u00a3P\u0019\u008f \u00ab0\u00ca\u00e4gyQ>XRq\n\u009259\u0084\u0092\u00ca\u0094\u00a9\u009b\u00ce\u000b/\u00a9\u00959\u007f\u0094)/*\u00f8D\u000b\u00de\u008b\u00b0B\u00ab$\u00ab\u00c4A\u00dc \u0003\u00f0\u00c0P\u0010A7W`\u00c9-\u00fb\u0089\u00e1\u009a\u008b\u00f5S\u00d4u\u0087\u000f\u00f0*\u00b7\u00fe\u00f2\u001f1*\u00cf\u0087\u0098\u00b62\u00dcu\u000f49\n\u00be\u0086U]R\u00ab\u00a9\u009a\u0016Tx\u000e\u000c\u0017\u000c\u00ca$\u00b2\u00b2`p\u00e7\u00db\u00ceN\u0011!;\u00d9$\u00ec\u0086.\u00f3dE}\u00ecJ\u00ce=\u00ebz\u000by\u00086\u0018$ \u00d4I\u00bd\u00f0\u00bb\u0008MxZ\u00a7N]\u00dfH\n\u00e7&\u0097\u00e6G\u0086. \u00cc\u00ff\u000cA\u00ccC\u00a8\u00c73e\u001e\u00d4\u0094\u0000\u0018\n[\u001f\u00a9\u0086ydu\u0089\u0096\u00f1\u0007Q=W\u00a2\u0085\u00c4\u00af\u000b9\u00e7L\u00cf4\u0095X\u00f2?\u001a\u00ef\u0009\u00d1\u00e0\u00e9M<\u00b9\u00bfF\u00ff\u0007\u0016ra\u00d1&0\u0017\u0009\u0010\u0004^\u00a1\u00d9\"\u0093\u00de\u00f4";
      packedLength = ">u\u00b7\u00a2;\u00e7\u00a1\u0008\u008d>\u00e8\u00dd\u0086\u00ab\u00dd\r\u000cA\u0088\u00fc.\u000b\u0003\u00a3S\u00ce\u001d\u00de-\u000f\u00874BK)\u001c\u00f3*g\u00ea_j\u000b$\u0019\u0008\u0092\u00ab\u0090\u0016R\u00a6\u008c\u001e\u0013\u0015\u0096\u00c9\u00ff\u008bTA\u00a6\u001b\r\u008cv\u00b0Qn\ni\u008ba\u000b\u00e53\u00d7KB\u00dd\"^C\u008f`\u0008*\u00a8\u00ec\u00ae\u0099\u0015\\H\u0008u\u00b1\\\u0088\u00a7\u0008\u00f9y\u0002\u00b1Y\u0007$g\u00cb\u00e9{\u00ad\u00c5\u000c\n\u00071\u00ec\u00eb.\u00bbxx\u0012\u000eZ\u000e\u00f3#2\u00f5\u00d8J\u001b\u0015y\u0000\u0099\u009cmC\u000b7;\u008dJ\u0009\u00fdKZn\u000f\u00c5\u000b|\u008b\u00c7\u00f2<\u0080,p5l\u00a5\u0008\u00c0eA\u00b6\u00b3\u00c6{\u00a0\u000b\u00c2o\u00f1V:\n(\u0096\u00ff\u00cf\u00fe\u0015gh,\u00f3RR\u0083\u00dc\u00ab\u00f5$=\u00b6\u0013\u00c33M\u00dc!\u0002\u0012\u000bF\u00c8t\u008fp\u0092\u00c8C\u0016u\u00c3\nV0\u00df\u00c9\u00d4\u001b\u00fan\u0012\u0012\u000f\u00fb\r\u00cdl\u00d8\u00f8\u00cd\u00b6\u00a0y\u00a7\u0018\u0014j\u00fa\r{~&\u00c70\u00fd\u0081gls\u008bk\u00fa\u000bC\u00cc \u001a\u00c0\u009d\u00b3\u00d3\u00c6\u0018\u00db\u000eE\u009eP\u008bB\\\u008bN\u00fc\u00f0p\u0006\u001a\u00f3\u000c)\u00a4\u00f1\u00ab\u00aa\u00b3\u0097EH\u00df\u000eu\nR\u008c\u001f\u0006M\u00ef\u00ce\u0003x[\nx\u0014\u00cd\u00e7\u00f5H\u00e4\u000c\u00a4A\u0008L\u00be\u00c6\u00d2\u00da\u00ca\u00f1\u00b3\u0013d\u00c5\u00f1\u009cX8;+T\u00bce@\u008d\u0097\u00c9\u00d2\u009d\u0090\u00ff\u00077\u00cbZ\u00ef\u00b5\u009ep\u000b\u0017<^\u00115A`9\u0003:a\u0004\u00d7\u009b\u00e7r\u0013\u00ef|\u0096\u00a2`\u00ff<\u00d3\u00b4\u00a3y\u00a3\u000e\u00eb\u00b9]\u0093a>\u000e\u00f2%'\u00e5yZZ\u00b4\u0094\u00e9\"\u00c5\u00d4\u00a9\u0017\u008e\u00dc\u008b\n5\u00a8i\u00f2,BE\u008fd#\u0090$\u00e9\u0010\u00c3%\u00a8\u0012\u0085\u0011\u007f+\u0084T<\u00a1q\u00e4o`EE1\u00fd\u00d6[\u000c\u0004E9\u00f1=\u000cv\u0090\u00be\u001e\u001ap\u0085\u00b3\u00bfk\u00f6u\u0007\u00f74W=\u00eeg\u00b2\u0008?4\u00158\u008e\u001e\u00dc\u00bb\u000cXX\u00a7\u000eC]\u00cd\u00d6\u008b\u0000\u00c7\u009c\u0006\u009bd\u00812\u001bz\u000c\u00df\u008e\"\u00ddZ\u0008Y\u0097\u00c7\u00ba\u00886\u001cUY\u00f5\u00cf\u00b5(\u00f8\u00918\u0085\u00e6\u00bb\u0008\u00eb}\u00ca\u00a2\u00c3\u00f1\u00fd\u00be\u00b1?\u00d4\u0082l\u00c7E\u000bp\u000b~m\u0002\u001e\u0086~\u00df\u00d2\u00fa\r\u0084\u0089\u00c3\u00fe\u00dc\u00ee\u001a\u00a1k\u00ed\u008ewJ\u000cF\u00a2\u00a3e\u00db\u008a\u00e6)\u00a4r\u000e\u00c4\u000e\u007f\u00f9\u0096~O)\u009c\u00daL$9|\u00b7\u009e\u0012.\u00a9\u009d\u00b7\u00a0bZ4\u00a1\u00cb\u00c8\u008b\n.=\u00cbx\u001d\u0004\u00a6\u001e\u00c9\u00c2\u0009Z]\u0002\u00a3\u00b4q\u0011\u00f6~\u0006<\u000fu_\u0085\u00d7\u000c8\u00eb\u00deq\u00c5\u009d\u00aa%\u00b9\u00ecG\u00fc\u0009S\u00cf\u00b9\u00a86\u0005\u00fe\u00d1\u00d7\u0008E:j$\r\u00e0g\u00d6\r`9E/\\\u00e0\u000c\u00c4\u00dd\u0007\u00bd\u00e5<\u0004\u0018\u00faZE\u0007\u00b2\u0087\u0092\u0093\u00dc\u0006T\u0007\u00d3\u00c8\u0001\u00f1\u00aa\u00cd7\u000b\u001b<z\u009e\u00ad\u00f0\u00e5S\u009b\u00b3\u007f\u0006\u00cf\u0094\u00ec]\u00b2\u0089\u0013\u008aZ,o\u00e3FL\u00e4\u00baE\u00b8\u007f6p\u00be.s\u000f\"\n\u00b3\u00afc:Ce\u0008\u00a1L\u00eb\u000e3z\u009e\u0017\u009b\u00cf\u00b0<\u009b\u00be\u009c\u00cf\u0087\u00ca\u0015g\u00b0,\u00e8R1\u0083\u00b0\u00abx$\u008c\u00b6%\u00c3\u00f5M\u0004!\u0019\u0012\u0004\u0015\u00bbP\u00c9\u000c({ucc\u00df\u00aaFZ\u00d5J\u00a2\u0009\u0012\u00ae,\u00ee\u00ba\u00dfz\u00d9\u00c2\u000c*\u00bemrFx\u00fe)4\u00f0\u00b4+\u000b\u0000T\u00b9#;\u00e4SZ\u00dc<U\r,\u00e8\u00d6\u00d2~kN\u0011\u00e1\u00fb\u00df\u00b5`\u0004\u0083Z?J\r(\u00f2z\u00d8l:Okw\u00d7Ry\u0004\u0011\u001ec\u00a8]\u00b9\u0080\u00c1\u00c0y\u00e4\u0087\u00d5i\u00ef\u00dd\u0019m\u0007i\u008dVY@\u00d8j\r\u001a'<b\u00a4mV\u0081T\u008a6\u00d2\u0088\u0008/\u009e\u0016{\u00c7\u00c6\u00ee;\u0010Y\u0082T\u00d6\u00a9\u00fb\u00f7S`\u00c1\u00bb\u009eU\u00b9\u00b5*\nA\u0003F[\u00f7i\u00d3\u000f\u00f7\u00e7\u0016\u00e7\u0003\u00a5\u00fb\u0086\u00d5\u00a3P\u0019\u008f \u00ab0\u00ca\u00e4gyQ>XRq\n\u009259\u0084\u0092\u00ca\u0094\u00a9\u009b\u00ce\u000b/\u00a9\u00959\u007f\u0094)/*\u00f8D\u000b\u00de\u008b\u00b0B\u00ab$\u00ab\u00c4A\u00dc \u0003\u00f0\u00c0P\u0010A7W`\u00c9-\u00fb\u0089\u00e1\u009a\u008b\u00f5S\u00d4u\u0087\u000f\u00f0*\u00b7\u00fe\u00f2\u001f1*\u00cf\u0087\u0098\u00b62\u00dcu\u000f49\n\u00be\u0086U]R\u00ab\u00a9\u009a\u0016Tx\u000e\u000c\u0017\u000c\u00ca$\u00b2\u00b2`p\u00e7\u00db\u00ceN\u0011!;\u00d9$\u00ec\u0086.\u00f3dE}\u00ecJ\u00ce=\u00ebz\u000by\u00086\u0018$ \u00d4I\u00bd\u00f0\u00bb\u0008MxZ\u00a7N]\u00dfH\n\u00e7&\u0097\u00e6G\u0086. \u00cc\u00ff\u000cA\u00ccC\u00a8\u00c73e\u001e\u00d4\u0094\u0000\u0018\n[\u001f\u00a9\u0086ydu\u0089\u0096\u00f1\u0007Q=W\u00a2\u0085\u00c4\u00af\u000b9\u00e7L\u00cf4\u0095X\u00f2?\u001a\u00ef\u0009\u00d1\u00e0\u00e9M<\u00b9\u00bfF\u00ff\u0007\u0016ra\u00d1&0\u0017\u0009\u0010\u0004^\u00a1\u00d9\"\u0093\u00de\u00f4".length();
      chunkLength = '\u0007';
      offset = -1;
      mask = 87;
      secondSection = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[108];

    ELEM_CLUSTERS = decodeString(-10794, 26101);
    ELEM_CLUSTER = decodeString(-10775, 31273);
    ELEM_CLUSTER_NAME = decodeString(-10785, 11162);
    ELEM_MACHINE_NAMES = decodeString(-10867, -13170);
    ELEM_CLUSTER_PROTOCOL = decodeString(-10856, -18577);
  }
}
