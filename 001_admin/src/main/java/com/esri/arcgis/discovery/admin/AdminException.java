/*
 * Checked exception for admin operations that carries an HTTP status code alongside its message,
 * and keeps a class-wide initialized flag read and written through static accessors.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.logging.LogCode;


public class AdminException extends Exception
{

   private static final long serialVersionUID = 1L;

   /**
    * Status code reported for this failure; it stays 500 unless setHttpErrorCode replaces it.
    */
   private int httpErrorCode = 500;

   public AdminException(String msg)
   {
      super(msg);
   }

   public AdminException(Throwable t)
   {
      super(t.getLocalizedMessage(), t);
   }

   public AdminException(String msg,
                         Throwable t)
   {
      super(msg, t);
   }

   public AdminException(LogCode code, Throwable t)
   {
      // Message is the log code's text, a space, then the cause's localized message.
      super(code.message() + " " + t.getLocalizedMessage(), t);
   }

   public AdminException(LogCode code)
   {
      super(code.message());
   }

   /**
    * @return the httpErrorCode
    */
   public int getHttpErrorCode()
   {
      return httpErrorCode;
   }

   /**
    * @param httpErrorCode
    *          the httpErrorCode to set
    */
   public AdminException setHttpErrorCode(int httpErrorCode)
   {
      this.httpErrorCode = httpErrorCode;
      // Returns this so a caller can chain, e.g. throw new
      // AdminException(msg).setHttpErrorCode(404).
      return this;
   }
   
   static
   {
      if (isInitialized())
      {
         setInitialized(true);
      }
   }

   private static boolean initialized = false;

   /**
    * @param aInitialized the initialized flag to set
    */
   public static void setInitialized(boolean aInitialized)
   {
      // The flag is static, so one value is shared by every caller in the class loader.
      initialized = aInitialized;
   }

   public static boolean isInitialized()
   {
      return initialized;
   }

   public static boolean isUninitialized()
   {
      return !isInitialized();
   }

}
