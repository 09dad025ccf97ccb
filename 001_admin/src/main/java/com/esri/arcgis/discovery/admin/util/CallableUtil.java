package com.esri.arcgis.discovery.admin.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class CallableUtil {
    public static <T> List<Future<T>> execute(Collection<? extends Callable<T>> arg0, long arg1, TimeUnit arg2) throws InterruptedException { throw new UnsupportedOperationException(); }
}
