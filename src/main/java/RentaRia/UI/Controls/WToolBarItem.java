package RentaRia.UI.Controls;

import java.awt.Rectangle;

/**
 * WToolBar button or separator.
 */
public class WToolBarItem
{
    private WToolBar     m_pToolBar   = null;
    private String       m_Name       = "";
    private boolean      m_Visible    = true;
    private int          m_ImageIndex = -1;
    private WContextMenu m_pMenu      = null;
    private Object       m_Tag        = null;
    private boolean      m_Separator  = false;
    /**
     * (-1,-1,0,0) means not laid out. It contains no point, so the item takes no click.
     */
    private Rectangle    m_Bounds     = new Rectangle(-1,-1,0,0);


    /**
     * Default constructor.
     * @param toolbar Owner toolbar.
     * @param name Item unique name.
     */
    public WToolBarItem(WToolBar toolbar,String name)
    {
        m_pToolBar = toolbar;
        m_Name = name;
    }


    /**
     * Gets item unique name.
     */
    public String getName()
    {
        return m_Name;
    }

    /**
     * Gets if item is visible.
     */
    public boolean getVisible()
    {
        return m_Visible;
    }

    /**
     * Sets if item is visible.
     */
    public void setVisible(boolean value)
    {
        if(m_Visible != value){
            m_Visible = value;
            m_pToolBar.repaint();
        }
    }

    /**
     * Gets toolbar ImageList image index. -1 means no image.
     */
    public int getImageIndex()
    {
        return m_ImageIndex;
    }

    /**
     * Sets toolbar ImageList image index. -1 means no image.
     */
    public void setImageIndex(int value)
    {
        if(m_ImageIndex != value){
            m_ImageIndex = value;
            m_pToolBar.repaint();
        }
    }

    /**
     * Gets menu that is shown when button is pressed, null if none.
     */
    public WContextMenu getMenu()
    {
        return m_pMenu;
    }

    /**
     * Sets menu that is shown when button is pressed, null if none.
     */
    public void setMenu(WContextMenu value)
    {
        m_pMenu = value;
    }

    /**
     * Gets user data.
     */
    public Object getTag()
    {
        return m_Tag;
    }

    /**
     * Sets user data.
     */
    public void setTag(Object value)
    {
        m_Tag = value;
    }

    /**
     * Gets if item is separator.
     */
    public boolean getSeparator()
    {
        return m_Separator;
    }

    /**
     * Sets if item is separator.
     */
    public void setSeparator(boolean value)
    {
        if(m_Separator != value){
            m_Separator = value;
            m_pToolBar.repaint();
        }
    }

    /**
     * Gets item bounds on toolbar client coordinates.
     */
    protected Rectangle getBounds()
    {
        return m_Bounds;
    }

    /**
     * Sets item bounds on toolbar client coordinates.
     */
    protected void setBounds(Rectangle value)
    {
        m_Bounds = value;
    }
}
