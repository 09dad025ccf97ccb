package com.esri.arcgis.discovery.admin.uploads;

public class Item {
    public Item() {  }
    public String getItemID() { throw new UnsupportedOperationException(); }
    public void setItemID(String arg0) { throw new UnsupportedOperationException(); }
    public String getItemName() { throw new UnsupportedOperationException(); }
    public void setItemName(String arg0) { throw new UnsupportedOperationException(); }
    public long getDate() { throw new UnsupportedOperationException(); }
    public void setDate(long arg0) { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
    public void setDescription(String arg0) { throw new UnsupportedOperationException(); }
    public boolean isCommitted() { throw new UnsupportedOperationException(); }
    public void setCommitted(boolean arg0) { throw new UnsupportedOperationException(); }
    public String getPathOnServer() { throw new UnsupportedOperationException(); }
    public void setPathOnServer(String arg0) { throw new UnsupportedOperationException(); }
}
