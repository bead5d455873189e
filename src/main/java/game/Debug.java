package game;

/**
 * Checks that report a message when they fail.
 */
public final class Debug
{
   /**
    * Report message on the error stream when condition is false.
    *
    * @param condition
    * @param message
    */
   public static void check(final boolean condition, final String message)
   {
      if(!condition)
         System.err.println("check failed: " + message);
   }
}
