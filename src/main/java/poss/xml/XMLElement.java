package poss.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类：XML 元素（节点）对象
 * 
 * 例子：
 *      XMLElement transaction = null;
 *      XMLElement queryCondition = null;
 *      XMLElement msg = null;
 *          
 *      transaction = new XMLElement("Transaction");
 *          
 *      queryCondition = new XMLElement("QueryCondition");
 *      queryCondition.addAttribute("No", String.valueOf(response.getQueryNo()));
 *      queryCondition.addAttribute("Name", response.getQueryName());
 *      queryCondition.addAttribute("DateBegin", Calendar.getInstance().getTime().toLocaleString());
 *      queryCondition.addAttribute("DateEnd", response.getQueryEndDate());
 *      queryCondition.addAttribute("QueryExecuteCount", String.valueOf(response.getQueryExecuteCount()));      
 *      queryCondition.addAttribute("StorageCount", String.valueOf(response.getStorageCount()));
 *      transaction.addChild(queryCondition);
 *        
 *      msg = new XMLElement("Message", XMLAttribute.STX(response.getMsg()));
 *      transaction.addChild(msg);
 *  
 *      XMLObject obj = new XMLObject(transaction);
 *       
 * 逻辑结构：
 *   这是 XML 文档对象模型中标准的树状结构中构成树杈和叶子的基本概念对象。
 * 
 * 此元素对象下可拥有下连的属性元素(XMLAttribute)集合，子元素(XMLElement)集合等无限延伸连接；
 * 通过定义属性元素（XMLAttribute对象）名和属性值，和根元素的子元素（XMLElement子对象）集合，
 * 以及子元素的子元素构成的无限延伸的树状结构达到描述对象（或者事物）的目的，结构简单，描述统一，
 * 易于解析。
 * 
 * 结构：
 * 
 * Root Element          ------/ XMLElement
 *               -------/ Attribute          ------/ XMLAttribute
 *
*               -------/ Element            ------/ XMLElement
 * 
 *               -------/ Element            ------/ XMLElement
 * 
 *               -------/ Element            ------/ XMLElement
 *                           
 *  
 *  子元素和属性都统一为XMI元素对象，利用类XML的方式描述一个没有最大深度限制的引用链条。
 *  
 */
public class XMLElement implements Serializable, Cloneable
{
    // 版本序列号，进行序列化操作时，会通过操作版本号验证操作
    private static final long serialVersionUID = 1L;

    // 私用变量，真实的XML元素结点
    private org.jdom2.Element        self = null;

    // XS转换选项，是否进行从STX&从XTS转换
    private boolean        isXS = false;

    /**
     * 私用重载方法：新建 XML 元素（节点）对象
     * 
     * @param pElement
     *                XML 元素（节点）对象
     */
    protected XMLElement(org.jdom2.Element pElement)
    {
        // Shares the given JDOM element, so edits through this wrapper change that tree directly.
        self = pElement;
    }

    /**
     * 方法：新建 XML 元素（节点）对象
     * 
     * @param pName
     *                XML 元素名称
     */
    public XMLElement(String pName, String pText)
    {
        self = new org.jdom2.Element(pName);
        // isXS is false here, so text is stored as given. A caller wanting the "&gn;" form calls
        // XMLAttribute.STX itself, as the class example does.
        if (isXS)
        {
            self.setText(XMLAttribute.STX(pText));
        }
        else
        {
            self.setText(pText);
        }
    }

    /**
     * 方法：新建 XML 元素（节点）对象
     * 
     * @param pName
     *                XML 元素名称
     */
    public XMLElement(String pName)
    {
        self = new org.jdom2.Element(pName);
    }

    /**
     * 方法：为当前 XML 元素（节点）对象添加 XML 属性对象
     *         当前元素对象是该属性的父结点
     * 
     * @param pAttribute
     *                XML 属性（XMLAttribute）
     */
    public void addAttribute(XMLAttribute pAttribute)
    {
        // JDOM replaces any attribute of the same name. The attribute must not already belong to
        // another element, or JDOM throws.
        self.setAttribute(pAttribute.getAttribute());
    }

    /**
     * 方法：为当前 XML 元素（节点）对象直接添加属性
     *         当前元素对象是组成该属性的父结点
     * 
     * @param pName
     *                属性名称
     * @param pValue
     *                属性字符串型值
     */
    public void addAttribute(String pName, String pValue)
    {
        // XML 属性元素
        // Values added this way always pass through STX, unlike element text.
        addAttribute(new XMLAttribute(pName, pValue));
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称获取元素的属性。
     * 
     * @param pName
     *                属性名称
     * @return 属性元素（XMI<Attribute>）对象
     */
    public XMLAttribute getAttribute(String pName)
    {
        // Matches only a name with no namespace.
        org.jdom2.Attribute temp = self.getAttribute(pName);
        if (temp == null)
        {
            return null;
        }
        return new XMLAttribute(temp);
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称获取元素的属性值。
     * 
     * @param pName
     *                属性名称
     * @return 属性元素值
     */
    public String getAttributeValue(String pName)
    {
        // 获取属性元素
        XMLAttribute temp = this.getAttribute(pName);
        if (temp == null)
        {
            return null;
        }

        // 返回属性值
        return temp.getValue();
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称获取所有元素的属性集合。
     *   
     * @return 属性集合队列
     */
    public List<XMLAttribute> getAttributes()
    {
        // The returned list is a new snapshot: adding to it or removing from it leaves the element
        // alone, but setValue on an entry changes the real attribute.
        ArrayList<XMLAttribute> result = new ArrayList<XMLAttribute>();
        List<org.jdom2.Attribute> temp = self.getAttributes();
        if (temp != null)
        {
            for (int i = 0; i < temp.size(); i++)
            {
                result.add(new XMLAttribute(temp.get(i)));
            }
            return result;
        }
        return result;
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称删除属性元素。
     * 
     * @param pName
     *                属性名称
     * @return 成功返回 true，失败返回 false
     */
    public boolean removeAttribute(String pName)
    {
        return self.removeAttribute(pName);
    }

    /**
     * 方法：为当前 XML 元素（节点）对象添加元素节点
     *        当前元素对象是子元素的父节点
     * 
     * @param pElement
     *                XML 节点（元素）（XMLElement）
     */
    public void addChild(XMLElement pElement)
    {
        // The child must not already have a parent, or JDOM throws. Detach it or use a clone.
        self.addContent(pElement.getElement());
    }

    /**
     * 方法：为当前 XML 元素（节点）对象添加子元素节点
     *         当前元素对象是子元素的父节点
     * 
     * @param pName
     *                XML 子节点（元素）名称
     */
    public void addChild(String pName)
    {
        self.addContent(new org.jdom2.Element(pName));
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称获取子元素节点
     *        当前元素对象是子元素的父结点
     * 
     * @param pName
     *                元素名称
     * @return XML 节点（元素）（XMLElement）
     */
    public XMLElement getChild(String pName)
    {
        // Returns only the first direct child with this name, in no namespace.
        org.jdom2.Element temp = self.getChild(pName);
        if (temp == null)
        {
            return null;
        }
        return new XMLElement(temp);
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称获取子元素节点的集合
     *       当前元素对象是子元素的父结点
     * 
     * @param pName
     *                XML 节点（元素）名称
     * @return 当前对象的根据指定名称的元素集合
     */
    public List<XMLElement> getChildren(String pName)
    {
        ArrayList<XMLElement> result = new ArrayList<XMLElement>();
        List<org.jdom2.Element> temp = self.getChildren(pName);
        if (temp != null)
        {
            for (int i = 0; i < temp.size(); i++)
            {
                result.add(new XMLElement(temp.get(i)));
            }
            return result;
        }
        return result;
    }

    /**
     * 方法：取得当前 XML 元素（节点）对象的所有子元素节点的集合
     * 
     * @return 当前对象的所有子结点集合队列
     */
    public List<XMLElement> getChildren()
    {
        ArrayList<XMLElement> result = new ArrayList<XMLElement>();
        List<org.jdom2.Element> temp = self.getChildren();
        if (temp != null)
        {
            for (int i = 0; i < temp.size(); i++)
            {
                result.add(new XMLElement(temp.get(i)));
            }
            return result;
        }
        return result;
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称删除子元素节点
     * 
     * @param pName
     *                XML 子节点元素名称
     * @return 成功返回 true，失败返回 false
     */
    public boolean removeChild(String pName)
    {
        // Removes only the first matching child. removeChildren(String) removes all of them.
        return self.removeChild(pName);
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据对象本身直接删除子元素节点
     * 
     * @param pElement
     *                XML 子节点元素对象
     * @return 成功返回 true，失败返回 false
     */
    public boolean removeChild(XMLElement pElement)
    {
        // Works because the wrapper holds the JDOM element itself, not a copy.
        return self.removeContent(pElement.getElement());
    }

    /**
     * 方法：从当前 XML 元素（节点）对象中根据名称删除所有子元素节点
     * 
     * @param pName
     *                XML 子节点元素名称
     * @return 成功返回 true，失败返回 false
     */
    public boolean removeChildren(String pName)
    {
        return self.removeChildren(pName);
    }

    /**
     * 方法：删除当前 XML 元素（节点）对象的所有子元素对象
     */
    public void removeChildren()
    {
        List<org.jdom2.Element> list;

        // 复制子元素列表，避免删除时原列表收缩导致遗漏
        list = new ArrayList<org.jdom2.Element>(self.getChildren());
        for (int i = 0; i < list.size(); i++)
        {
            // This removes every child of that name, so later list entries with the same name find
            // nothing, and the call returns false. Text and other non-element content stay.
            self.removeChildren(list.get(i).getName());
        }
    }

    /**
     * 方法：对XML 元素（节点）对象进行序列化（字符串化）
     * 
     * @return 当前对象序列化数据
     */
    public String toString()
    {
        // JDOM's toString is a short summary, not the XML markup. Use XMLOutputter for the markup.
        return self.toString();
    }

    /**
     * 方法：获取当前 XML 元素（节点）对象的 XML 文档对象，
     * 		 xml 对象无法获取说明
     * 
     * @return 当前对象的XMLObject文档对象
     */
    public XMLObject getXMLObject()
    {
        // Null while the element is not inside a document.
        org.jdom2.Document temp = self.getDocument();
        if (temp == null)
        {
            return null;
        }

        return new XMLObject(temp);
    }

    /**
     * 方法：获取当前 XML 元素（节点）对象的名称
     * 
     * @return 当前对象的元素名称
     */
    public String getName()
    {
        return self.getName();
    }

    /**
     * 方法：获取当前 XML 元素（节点）对象的父节点
     * 
     * @return 当前对象的上级父结点(XMLElement)
     */
    public XMLElement getParent()
    {
        // Null for a root element or a detached one.
        org.jdom2.Element temp = self.getParentElement();
        if (temp == null)
        {
            return null;
        }
        return new XMLElement(temp);
    }

    /**
     * 方法：获取当前对象的字符串类型值数据
     * 
     * @return 当前 XML 元素（节点）对象的字符串类型值
     */
    public String getText()
    {
        if (isXS)
        {
            return XMLAttribute.XTS(self.getText());
        }
        return self.getText();
    }

    /**
     * 方法：获取当前 XML 元素（节点）对象的所有子元素对象集合
     * 
     * @return 当前对象的子元素集合队列
     */
    public List<org.jdom2.Content> getMixedContent()
    {
        // This is JDOM's live content list, including text nodes, so changes to it change the
        // element.
        return self.getContent();
    }

    /**
     * Returns the raw stored text, never passed through XTS, unlike getText.
     */
    public String getContent()
    {
        return self.getText();
    }
    /**
     * 方法：获取当前 XML 元素（节点）对象的非空格字符串类型值数据
     * 
     * @return 当前 XML 元素（节点）对象的非空格字符串类型值
     */
    public String getTextTrim()
    {
        if (isXS)
        {
            return XMLAttribute.XTS(self.getTextTrim());
        }
        return self.getTextTrim();
    }

    /**
     * 方法：当前 XML 元素（节点）对象是否是根元素的布尔型检测
     * 
     * @return 如果为 true，为根元素，false 反之
     */
    public boolean isRootElement()
    {
        return self.isRootElement();
    }

    /**
     * 方法：设置当前 XML 元素（节点）对象的字符串类型值
     * 
     * @param pText
     *                字符串数据
     */
    public void setText(String pText)
    {
        if (isXS)
        {
            self.setText(XMLAttribute.STX(pText));
        }
        else
        {
            self.setText(pText);
        }
    }

    /**
     * 方法：克隆当前 XML 元素（节点）对象
     * 
     * @return 当前对象的克隆品
     */
    public Object clone()
    {
        // Deep copy of the whole subtree, detached from any parent.
        return new XMLElement(self.clone());
    }

    /**
     * 私用方法：取得真实的 XML 元素（节点）对象
     * @return 当前类对象代理的xml的jdom对象
     */
    protected org.jdom2.Element getElement()
    {
        return self;
    }
}
