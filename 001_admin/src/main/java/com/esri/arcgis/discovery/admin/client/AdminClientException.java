package com.esri.arcgis.discovery.admin.client;

public class AdminClientException extends Exception {
}
