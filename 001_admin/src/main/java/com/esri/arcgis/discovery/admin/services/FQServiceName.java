package com.esri.arcgis.discovery.admin.services;

public class FQServiceName {
}
