package brasanex.shut.upgrade.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import brasanex.shut.upgrade.ToolCaption;

/**
 * The TE option of erasetimeconfig.properties: key, value parsing and its error.
 */
public class TeOptionKeyMakerTest
{
	@Test
	public void parsing() throws Exception
	{
		TeOptionKeyMaker maker = new TeOptionKeyMaker();
		// Without a reference, the key has no reference part.
		assertEquals("UPS.te.option.isneeded(time)", maker.getKey());
		maker.setReferenceNumber("66015");
		String key = maker.getKey();
		assertEquals("UPS.66015.te.option.isneeded(time)", key);

		// The word is matched without regard to case; the number in parentheses is the TE time.
		assertTrue(TeOptionKeyMaker.isTeNeeded(key, "TRUE(20)"));
		assertEquals(20, TeOptionKeyMaker.getTeTime(key, "TRUE(20)"));
		assertFalse(TeOptionKeyMaker.isTeNeeded(key, "false(15)"));
		assertEquals(15, TeOptionKeyMaker.getTeTime(key, "false(15)"));
		// no line for the reference: no TE, 5 seconds
		assertFalse(TeOptionKeyMaker.isTeNeeded(key, null));
		assertEquals(5, TeOptionKeyMaker.getTeTime(key, null));
	}

	@Test
	public void badValuesNameTheKey()
	{
		String key = "UPS.66015.te.option.isneeded(time)";
		String message = ToolCaption.getCaption("ups.te.option.configure.error") + " " + key;
		// Each malformed value throws the caption, a space and the key, so the message names the
		// bad line: no parentheses, a word other than true or false, an unclosed parenthesis, or a
		// non-number.
		assertError(message, () -> TeOptionKeyMaker.isTeNeeded(key, "true20"));
		assertError(message, () -> TeOptionKeyMaker.isTeNeeded(key, "yes(20)"));
		assertError(message, () -> TeOptionKeyMaker.getTeTime(key, "true(20"));
		assertError(message, () -> TeOptionKeyMaker.getTeTime(key, "true(x)"));
	}

	/**
	 * Lets the boolean and int parse calls run as one lambda that may throw checked exceptions.
	 */
	private interface Parse
	{
		Object run() throws Exception;
	}

	private void assertError(String message, Parse parse)
	{
		try
		{
			parse.run();
			// fail throws an AssertionError, an Error and not an Exception, so the catch below
			// does not swallow it.
			fail("no error");
		}
		catch (Exception e)
		{
			assertEquals(message, e.getMessage());
		}
	}
}
