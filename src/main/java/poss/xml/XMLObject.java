package poss.xml;

import java.io.Serializable;

/**
 * 类: XML 文档对象
 * XML 文档对象是 XML 对象的根对象，所有的 XML 元素都必须源于此对象, 
 * 此 XML 文档对象下存在有且只有一个根节点的下行连接。
 * 例子：
 * 从从根元素创建 XML 文档对象
 *      XMLElement transaction = new XMLElement("Transaction");
 *      XMLObject obj = new XMLObject(transaction);
 *      
 *  逻辑结构：
 * 	  这是 XML 文档对象模型中一个树状枝干的最高层次，此对象仅持有一个根元素引用（根元素枝干），
 * 其余都不可操作。通过获取或者下连挂载子对象或者子孙对象（枝干或者叶子或者属性）构建的够复杂的
 * 或者简单的 XML 文档对象树状结构。
 */
public class XMLObject implements Serializable, Cloneable
{
    // 版本序列号，进行序列化操作时，会通过操作版本号验证操作
    private static final long serialVersionUID = 1L;

    // 私用变量，真实的XML文档对象
    private org.jdom2.Document self = null;

    /**
     * 方法：新建XML文档对象
     * 此方法可构建根结点，此 XML 文档的根结点为 pElement
     * 
     * @param pElement
     *                作为根结点的 XML 元素对象
     */
    public XMLObject(XMLElement pElement)
    {
        // The element becomes the root and must not already have a parent or document, or JDOM
        // throws.
        self = new org.jdom2.Document(pElement.getElement());
    }

    /**
     * 私用重载方法：建立新的XML文档对象
     * 
     * @param pDocument
     *                jdom文档对象
     */
    protected XMLObject(org.jdom2.Document pDocument)
    {
        // Shares the given document; nothing is copied.
        self = pDocument;
    }

    /**
     * 方法：获取根 XML 元素对象
     * 
     * @return 根 XML 元素对象
     */
    public XMLElement getRootElement()
    {
        org.jdom2.Element temp = self.getRootElement();
        if (temp == null)
        {
            return null;
        }
        return new XMLElement(temp);
    }

    /**
     * 方法：设置当前文档的根元素（根枝干）
     * 
     * @param pRootElement
     *                当前文档的新元素根
     */
    public void setRootElement(XMLElement pRootElement)
    {
        // The previous root is detached. The new root must be unattached.
        self.setRootElement(pRootElement.getElement());
    }

    /**
     * 方法：根 XML 元素对象序列化
     * 此方法执行对XML定义的树状文档对象的根枝干节点进行序列化，
     * 注意：对根枝干节点进行的序列化，无法将所有子对象（枝，叶等）
     * 	   的数据序列化。
     * 
     * @return 根元素定义的 XML 文档定义（序列化数据）
     */
    public String toString()
    {
        // JDOM's summary form, not the XML markup. XMLOutputter produces the document text.
        return self.toString();
    }

    /**
     * 方法：克隆当前根 XML 元素
     * 
     * @return 当前对象的克隆品
     */
    public Object clone()
    {
        // Deep copy of the whole document, independent of the original.
        return new XMLObject(self.clone());
    }

    /**
     * 私用方法：根 XML 文档对象定义的所有枝干元素的原始jdom真实对象
     *
     * @return 根 XML 文档对象定义的所有枝干元素的原始jdom
     */
    protected org.jdom2.Document getDocument()
    {
        return self;
    }
}
