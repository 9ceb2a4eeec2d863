import poss.xml.XMLAttribute;
import poss.xml.XMLBuilder;
import poss.xml.XMLElement;
import poss.xml.XMLObject;
import poss.xml.XMLOutputter;

/**
 * Example caller: reads the XML file named on the command line, prints its root element and the
 * root's attributes, adds a "Note" child with an attribute holding a line break, and prints the
 * resulting document.
 */
public class XMLExample
{
    public static void main(String[] args) throws Throwable
    {
        XMLObject obj = XMLBuilder.getXMLByFile(args[0]);
        XMLElement root = obj.getRootElement();
        System.out.println("Root: " + root.getName() + ", children: " + root.getChildren().size());
        for (XMLAttribute attribute : root.getAttributes())
        {
            System.out.println("  " + attribute.getName() + " = " + attribute.getValue());
        }

        XMLElement note = new XMLElement("Note", "added by XMLExample");
        note.addAttribute(new XMLAttribute("Lines", "first\nsecond"));
        root.addChild(note);
        System.out.println(XMLOutputter.outputString(obj));
    }
}
