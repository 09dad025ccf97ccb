package com.esri.arcgis.discovery.lock;

public class LockManager {
}
