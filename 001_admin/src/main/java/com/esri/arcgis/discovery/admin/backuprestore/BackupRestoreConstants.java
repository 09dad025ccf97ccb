/*
 * Holds the backup-restore info file name and the key names for backup file name, location, base,
 * full and incremental timestamps, and mode; it has only static constants and cannot be
 * instantiated.
 */
package com.esri.arcgis.discovery.admin.backuprestore;

/**
 * Utility constants for backup-restore operations.
 */
public class BackupRestoreConstants {
   
    private BackupRestoreConstants(){
        // Throwing here makes even a reflective call to the private constructor fail.
        throw new AssertionError();
    }
    
    public static final String BACKUP_RESTORE_JSON_FILE = "backup-restore-info.json";

    public static final String DISASTER_RECOVERY_MODE = "";

    public static final String BACKUP_FILE_NAME = "backupFileName";
    public static final String LOCATION = "location";
    public static final String BASE_BACKUP_TIMESTAMP = "baseBackupTimeStamp";
    public static final String FULL_BACKUP_TIMESTAMP = "fullBackupTimeStamp";
    public static final String FULL_RESTORE_TIMESTAMP = "fullRestoreTimeStamp";
    public static final String INCRE_BACKUP_TIMESTAMP = "incrementalBackupTimeStamp";
    public static final String INCRE_RESTORE_TIMESTAMP = "incrementalRestoreTimeStamp";
    /**
     * The key written under this constant is "backupMode", not a name built from the constant's
     * own name.
     */
    public static final String BACKUP_RESTORE_MODE = "backupMode";
    

}
