/*
 * Background thread that deletes up to four directories given at construction, in a fixed order:
 * incoming store, incoming dirs, temp dir, then temp root. Any path passed as null is skipped.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.util.FileUtil;

class TempDirCleanerThread extends Thread 
{
	final String incomingStorePath;
	final String incomingDirsPath;
	final String tmpDir;
	final String tmpDirRoot;
	final SiteManager siteManager;
	TempDirCleanerThread(SiteManager siteManager, String incomingStorePath, String incomingDirsPath, String tmpDir, String tmpDirRoot)
	{
		super();
		this.siteManager = siteManager;
		this.incomingStorePath = incomingStorePath;
		this.incomingDirsPath = incomingDirsPath;
		this.tmpDir = tmpDir;
		this.tmpDirRoot = tmpDirRoot;
	}
	
    @Override
    public void run() 
    {
    	// One try block covers every deletion, so an exception on an earlier path stops the later
    	// ones. It is only logged at debug level through the site manager's logger, never
    	// rethrown.
    	try
    	{
    		if (incomingStorePath != null)
    		{
    			FileUtil.deleteDir(incomingStorePath);
    		}
    		
    		if (incomingDirsPath != null)
    		{
    			FileUtil.deleteDir(incomingDirsPath);
    		}
    		
    		if (tmpDir != null)
    		{
    			FileUtil.deleteDir(tmpDir);
    		}
    		
    		if (tmpDirRoot != null)
    		{
    			FileUtil.deleteDir(tmpDirRoot);
    		}
    	}
    	catch(Exception e)
    	{
    		siteManager.logger.debug(e);
    	}
    }
	
}
