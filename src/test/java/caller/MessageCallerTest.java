/*
 * Checks, from a package outside poss.xml, that STX stores line breaks as entity-like text and
 * that output escapes it again.
 */
package caller;

import static org.junit.Assert.*;

import org.junit.Test;

import poss.xml.XMLAttribute;
import poss.xml.XMLElement;
import poss.xml.XMLObject;
import poss.xml.XMLOutputter;

// A caller's own code, outside poss.xml, as XMLElement's class example writes it.
public class MessageCallerTest
{
    @Test
    public void storesMessageTextInEscapedForm() throws Throwable
    {
        XMLElement transaction = new XMLElement("Transaction");
        XMLElement msg = new XMLElement("Message", XMLAttribute.STX("one\ntwo\rend"));
        transaction.addChild(msg);
        XMLObject obj = new XMLObject(transaction);

        assertEquals("one&gn;two&gr;end", msg.getText());
        // The stored ampersands are escaped once more on output, so each is written as &amp; in
        // the element text.
        assertTrue(XMLOutputter.outputString(obj).contains("<Message>one&amp;gn;two&amp;gr;end</Message>"));
    }
}
