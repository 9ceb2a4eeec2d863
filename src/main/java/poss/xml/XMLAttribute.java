/*
 * Wraps a JDOM attribute and stores newline and carriage-return characters in its value as the
 * markers &gn; and &gr;. The public constructor and setValue encode with STX before storing, and
 * getValue decodes with XTS. setOriginValue and getOriginValue read or write the stored text
 * untouched. The protected constructor, getParent and clone wrap JDOM objects directly, so several
 * wrappers can point at the same underlying attribute.
 */
package poss.xml;

import java.io.Serializable;

import org.jdom2.Attribute;
import org.jdom2.Element;

public class XMLAttribute implements Serializable, Cloneable
{
    // 版本序列号，进行序列化操作时，会通过操作版本号验证操作
    private static final long serialVersionUID = 1L;

    // 私用变量，真实的XML属性元素
    private Attribute        self = null;

    // XS转换选项，是否进行从STX&从XTS转换
    private boolean        isXS = true;

    static
    {
        try
        {
            System.getProperties().getProperty("line.separator");
        }
        catch (Throwable ex)
        {
        }
    }

    /**
     * 私用重载方法：新建XML属性对象
     * 
     * @param pAttribute
     *                XML属性对象
     */
    protected XMLAttribute(Attribute pAttribute)
    {
        // No STX is applied here, so the wrapped attribute's text is taken as already in stored
        // form, such as an attribute read by a parser.
        self = pAttribute;
    }

    /**
     * 方法：新建XML属性对象
     * 
     * @param pName
     *                属性名称
     * @param pValue
     *                属性值
     */
    public XMLAttribute(String pName, String pValue)
    {
        // A null argument is stored as the empty string, so it reads back as "" rather than null.
        if (pValue == null)
        {
            pValue = "";
        }

        if (isXS)
        {
            pValue = STX(pValue);
        }

        self = new Attribute(pName, pValue);

    }

    /**
     * 方法：获取属性名称
     * 
     * @return 属性名称
     */
    public String getName()
    {
        return self.getName();
    }

    /**
     * 方法：获取属性值
     * 
     * @return 属性值
     */
    public String getValue()
    {
        if (isXS)
        {
            // Reverses STX, so a stored value of x&gn;y is returned as x, a newline, then y.
            return XTS(self.getValue());
        }
        return self.getValue();
    }

    /**
     * 方法：设置属性值
     * 
     * @param pValue
     *                属性值
     */
    public void setValue(String pValue)
    {
        if (pValue == null)
        {
            pValue = "";
        }

        if (isXS)
        {
            pValue = STX(pValue);
        }

        self.setValue(pValue);
    }

    /**
     * 方法：对属性对象进行序列化（字符串化）
     * 
     * @return XML属性元素序列化数据
     */
    public String toString()
    {
        return self.toString();
    }

    /**
     * 方法：获取父节点（XMI元素结点）
     * 
     * @return 父XMI元素结点
     */
    public XMLElement getParent()
    {
        Element temp = self.getParent();
        if (temp == null)
        {
            return null;
        }
        return new XMLElement(temp);
    }

    /**
     * 方法：克隆属性对象
     * 
     * @return 属性对象复制品
     */
    public Object clone()
    {
        // The copy wraps a clone of the JDOM attribute, so changing its value leaves this
        // attribute's value unchanged.
        return new XMLAttribute(self.clone());
    }

    /**
     * 私用方法：获取真实的XML属性元素
     * 
     * @return 真实的XML属性元素
     */
    protected org.jdom2.Attribute getAttribute()
    {
        return self;
    }

    // 标准字符与XML转义字符串转换
    /**
     * 私用方法：XML转义字符串标准化转换
     * 
     * @param pString
     *                XML转义字符串数据
     * @return 标准化字符串数据
     */
    protected static String XTS(String pString)
    {
        if (pString == null)
        {
            return null;
        }

        // The three padding characters let the look-ahead at i + 1 to i + 3 stay inside the array,
        // and the loop bound stops before the padding, so the padding never reaches the output.
        pString += "---";
        StringBuffer buff = new StringBuffer();
        char[] block = pString.toCharArray();
        for (int i = 0; i < block.length - 3; i++)
        {
            if (block[i] == '&')
            {
                // Only the exact sequences &gn; and &gr; are replaced, and i skips their three
                // remaining characters; any other & is copied as is, so a&amp; stays unchanged.
                if (block[i + 1] == 'g' && block[i + 2] == 'n' && block[i + 3] == ';')
                {
                    buff.append('\n');
                    i += 3;
                }
                else if (block[i + 1] == 'g' && block[i + 2] == 'r' && block[i + 3] == ';')
                {
                    buff.append('\r');
                    i += 3;
                }
                else
                {
                    buff.append('&');
                }
            }
            else
            {
                buff.append(block[i]);
            }
        }
        return buff.toString();
    }

    /**
     * 私用方法：标准字符串XML转义转换
     * 
     * @param pString
     *                标准化字符串数据
     * @return XML转义字符串数据
     */
    public static String STX(String pString)
    {
        if (pString == null)
        {
            return null;
        }

        // last marks the start of the run not yet copied. Each newline or carriage return flushes
        // block[last..i) and then its marker, so "a\nb" becomes a&gn;b.
        int last = 0;
        int i = 0;

        StringBuffer buff = new StringBuffer();
        char[] block = pString.toCharArray();

        String stEntity = null;
        for (i = 0; i < block.length; i++)
        {
            switch (block[i])
            {
                case '\n': // 新行转义
                    stEntity = "&gn;";
                    break;
                case '\r': // 回车换行转义
                    stEntity = "&gr;";
                    break;
            }
            if (stEntity != null)
            {
                buff.append(block, last, i - last);
                buff.append(stEntity);
                stEntity = null;
                last = i + 1;
            }
        }
        // Copies the tail after the last replaced character; when the input ends with \n or \r,
        // last equals the length and nothing more is added.
        if (last < block.length)
        {
            buff.append(block, last, i - last);
        }
        return buff.toString();
    }

    /**
     * 典型方法：设置原始存储字符串值（不进行XTS和STX转义格式化）
     * 
     * @param pValue
     *                要存储的字符串
     */
    protected void setOriginValue(String pValue)
    {
        // This bypasses STX, so a value containing &gn; that is written here is still turned into
        // a newline by getValue.
        if (pValue == null)
        {
            pValue = "";
        }

        self.setValue(pValue);
    }

    /**
     * 典型方法：获取原始存储字符串值（不进行XTS和STX转义格式化）
     * 
     * @return 原始存储字符串值
     */
    protected String getOriginValue()
    {
        return self.getValue();
    }

}
