package com.esri.arcgis.discovery.admin.system;

import com.esri.arcgis.discovery.admin.AdminException;

import java.lang.reflect.Method;

public class AsyncJobsManager {
    public String submitOperation(String arg0, Object arg1, Method arg2, Object... arg3) throws AdminException { throw new UnsupportedOperationException(); }
    public static boolean isJobAsync() { throw new UnsupportedOperationException(); }
    public static boolean isJobCancelled(boolean arg0) { throw new UnsupportedOperationException(); }
    public static void writeAsyncJobTotalStepCount(int arg0) { throw new UnsupportedOperationException(); }
    public static void incrementAsyncJobStepCount() { throw new UnsupportedOperationException(); }
    public static void writeAsyncJobMessage(String arg0) { throw new UnsupportedOperationException(); }
    public static void setAsyncJobStatus(AsyncJobStatus arg0) { throw new UnsupportedOperationException(); }
    public static String getAsyncJobId() { throw new UnsupportedOperationException(); }
}
