/*
 * Tests that Debug.check writes nothing for a true condition and writes the message for a false
 * one, by swapping System.err for a byte buffer.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DebugTest
{
   @Test
   public void reportsOnlyAFailedCheck()
   {
      final PrintStream err = System.err;
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      System.setErr(new PrintStream(out, true));
      try
      {
         Debug.check(true, "fine");
         assertEquals(0, out.size());
         Debug.check(false, "windowID wrong");
         assertTrue(out.toString().contains("windowID wrong"));
      }
      finally
      {
         // Restoring the real stream in finally keeps the error output of later tests.
         System.setErr(err);
      }
   }
}
