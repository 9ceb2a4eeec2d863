/*
 * Exercises the poss.xml tree API end to end: building elements, writing strings, streams and
 * files in several charsets, parsing them back, editing children and attributes in place, and
 * cloning. Each test builds or parses its own tree, so only the temporary folder rule is shared,
 * and it gives each test a fresh directory.
 */
package poss.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.jdom2.JDOMException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLTest
{
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildsAndWritesString() throws Throwable
    {
        XMLElement transaction = new XMLElement("Transaction");
        XMLElement query = new XMLElement("QueryCondition");
        query.addAttribute("No", "7");
        transaction.addChild(query);
        transaction.addChild(new XMLElement("Message", "hello"));
        XMLObject obj = new XMLObject(transaction);

        String utf8 = XMLOutputter.outputString(obj);
        assertTrue(utf8.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        // An element with an attribute but no children or text is written self-closed, with a
        // space before the slash.
        assertTrue(utf8.contains("<QueryCondition No=\"7\" />"));
        assertTrue(utf8.contains("<Message>hello</Message>"));
        // A given charset is echoed into the declaration; without one the declaration names UTF-8.
        assertTrue(XMLOutputter.outputString(obj, "GBK").startsWith("<?xml version=\"1.0\" encoding=\"GBK\"?>"));
    }

    @Test
    public void readsAndEditsTree() throws Throwable
    {
        // The root holds six children in order a, a, b, c, c, d, and the first a has two
        // attributes.
        XMLObject obj = XMLBuilder.getXMLByString("<r><a k=\"1\" j=\"2\"/><a/><b/><c/><c/><d/></r>");
        XMLElement root = obj.getRootElement();
        XMLElement a = root.getChild("a");
        assertTrue(root.isRootElement());
        assertFalse(a.isRootElement());
        assertEquals("r", a.getParent().getName());
        assertEquals("r", a.getXMLObject().getRootElement().getName());
        assertEquals("1", a.getAttributeValue("k"));
        assertEquals(2, a.getAttributes().size());

        // The attribute list hands out the live attribute objects, so a value set through it shows
        // up in the tree.
        a.getAttributes().get(0).setValue("9");
        assertEquals("9", root.getChild("a").getAttributeValue("k"));
        assertTrue(a.removeAttribute("j"));
        assertNull(a.getAttributeValue("j"));

        assertEquals(2, root.getChildren("a").size());
        assertEquals(6, root.getChildren().size());
        // From six children, removing by name drops one a (five left), removing b by reference
        // leaves four, and removing every remaining a leaves three: c, c, d.
        assertTrue(root.removeChild("a"));
        assertEquals(1, root.getChildren("a").size());
        assertTrue(root.removeChild(root.getChild("b")));
        assertNull(root.getChild("b"));
        assertTrue(root.removeChildren("a"));
        assertEquals(3, root.getChildren().size());
        root.removeChildren();
        assertEquals(0, root.getChildren().size());

        XMLElement other = new XMLElement("n");
        // Replacing the root marks the new element as root and clears that status from the old
        // one.
        obj.setRootElement(other);
        assertTrue(other.isRootElement());
        assertFalse(root.isRootElement());
        assertEquals("n", obj.getRootElement().getName());
    }

    @Test
    public void escapesLineBreaksInAttributes() throws Throwable
    {
        XMLElement e = new XMLElement("e");
        e.addAttribute("v", "a\nb\rc");
        // The stored value keeps \n as &gn; and \r as &gr;, while getAttributeValue turns them
        // back into line breaks.
        assertEquals("a&gn;b&gr;c", e.getAttribute("v").getOriginValue());
        assertEquals("a\nb\rc", e.getAttributeValue("v"));

        String xml = XMLOutputter.outputString(new XMLObject(e));
        // Writing escapes those ampersands once more, and parsing the result restores the original
        // line breaks.
        assertTrue(xml.contains("v=\"a&amp;gn;b&amp;gr;c\""));
        assertEquals("a\nb\rc", XMLBuilder.getXMLByString(xml).getRootElement().getAttributeValue("v"));

        // An '&' that starts no "&gn;" or "&gr;" stays, also at the very end.
        assertEquals("R&D &g&gn&", XMLAttribute.XTS("R&D &g&gn&"));
    }

    @Test
    public void parsesStringsInCharsets() throws Throwable
    {
        assertEquals("t", XMLBuilder.getXMLByString("<r>t</r>").getRootElement().getText());

        String gbk = "<?xml version=\"1.0\" encoding=\"GBK\"?><订单 名称=\"张三\">文本</订单>";
        XMLElement g = XMLBuilder.getXMLByString(gbk, "GBK").getRootElement();
        assertEquals("订单", g.getName());
        assertEquals("张三", g.getAttributeValue("名称"));
        assertEquals("文本", g.getText());

        assertEquals("中", XMLBuilder.getXMLByString("<r>中</r>", " ").getRootElement().getText());
    }

    @Test
    public void writesStreamAndFile() throws Throwable
    {
        XMLObject obj = new XMLObject(new XMLElement("r", "中文"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLOutputter.outputStream(obj, out, "UTF-8");
        // Unlike outputString, writing to a stream with UTF-8 gives a declaration without an
        // encoding attribute.
        assertTrue(out.toString("UTF-8").startsWith("<?xml version=\"1.0\"?>"));
        XMLObject read = XMLBuilder.getXMLByStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("中文", read.getRootElement().getText());

        File f = tmp.newFile("out.xml");
        XMLOutputter.outputFile(obj, f.getPath(), "GBK");
        String raw = new String(Files.readAllBytes(f.toPath()), "GBK");
        assertTrue(raw.contains("encoding=\"GBK\"") && raw.contains("<r>中文</r>"));
        assertEquals("中文", XMLBuilder.getXMLByFile(f.getPath()).getRootElement().getText());
    }

    @Test
    public void clonesAreDeepAndDetached()
    {
        XMLElement root = new XMLElement("r");
        XMLElement child = new XMLElement("c");
        child.addAttribute("k", "1");
        root.addChild(child);
        XMLObject obj = new XMLObject(root);

        // Cloning the document copies the whole tree, so changing the copy's attribute leaves the
        // original child at 1.
        XMLObject objCopy = (XMLObject) obj.clone();
        objCopy.getRootElement().getChild("c").getAttribute("k").setValue("2");
        assertEquals("1", child.getAttributeValue("k"));

        XMLElement childCopy = (XMLElement) child.clone();
        // A cloned element has no parent, which lets it be added as a second c child of the same
        // root.
        assertNull(childCopy.getParent());
        root.addChild(childCopy);
        assertEquals(2, root.getChildren("c").size());

        XMLAttribute attributeCopy = (XMLAttribute) child.getAttribute("k").clone();
        assertNull(attributeCopy.getParent());
        // The detached attribute copy joins another element and then changes independently of its
        // source.
        new XMLElement("o").addAttribute(attributeCopy);
        attributeCopy.setValue("3");
        assertEquals("o", attributeCopy.getParent().getName());
        assertEquals("1", child.getAttributeValue("k"));
    }

    @Test
    public void doesNotLoadExternalEntities() throws Throwable
    {
        File secret = tmp.newFile("secret.txt");
        Files.write(secret.toPath(), "SECRET".getBytes("UTF-8"));
        String xml = "<!DOCTYPE r [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]><r>&x;</r>";
        // The entity points at a temporary file, and the written document must not contain that
        // file's text.
        assertFalse(XMLOutputter.outputString(XMLBuilder.getXMLByString(xml)).contains("SECRET"));
    }

    @Test
    public void badInputThrows()
    {
        // An unclosed root fails in the parser, and a missing path fails while the file is opened.
        assertThrows(JDOMException.class, () -> XMLBuilder.getXMLByString("<r>"));
        assertThrows(FileNotFoundException.class, () -> XMLBuilder.getXMLByFile(new File(tmp.getRoot(), "missing.xml").getPath()));
    }
}
