/*
 * Declares a public class with no fields and no methods; instances come only from its implicit
 * no-argument constructor.
 */
package com.esri.arcgis.discovery.admin.backuprestore;

public class BackupRestoreInfo {
}
