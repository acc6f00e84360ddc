/*
 * Holds the colours the controls paint with, plus a bar items style number, all with defaults. It
 * offers a lazily created instance for the controls to share. The composed getters pick one stored
 * colour from state flags by a fixed precedence. Each setter stores a value only when it differs
 * from the current one, then notifies the registered ActionListeners so the controls can repaint.
 * The static helpers convert between Color and packed ARGB integers.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

/**
 * Colour scheme of the controls. Every setter raises ViewStyleChanged when its value changes, so
 * the controls that hold this style repaint.
 */
public class ViewStyle
{
    /**
     * Created on the first call to getstaticViewStyle.
     */
    private static ViewStyle m_pStaticViewStyle = null;

    /**
     * Holds the ActionListeners that RaiseViewStyleChanged notifies.
     */
    private EventListenerList m_pListners              = null;
    private Color             m_FormColor              = new Color(212,208,200);
    private Color             m_EditColor              = Color.WHITE;
    private Color             m_EditReadOnlyColor      = new Color(247,243,233);
    private Color             m_EditFocusedColor       = new Color(255,255,225);
    private Color             m_EditDisabledColor      = new Color(236,233,216);
    private Color             m_EditDisabledTextColor  = Color.GRAY;
    private Color             m_ButtonColor            = new Color(212,208,200);
    private Color             m_ButtonHotColor         = new Color(182,193,214);
    private Color             m_ButtonPressedColor     = new Color(133,146,181);
    private Color             m_BorderColor            = Color.GRAY;
    private Color             m_BorderHotColor         = new Color(10,36,106);
    private Color             m_FlashColor             = new Color(255,180,180);
    private Color             m_TextColor              = Color.BLACK;
    private Color             m_TextShadowColor        = Color.GRAY;
    private Color             m_Text3DColor            = Color.WHITE;
    /**
     * WGridTableView fills its background and odd list rows with the grid row colour, second,
     * fourth and later rows with the even row colour, and the active row with the selected colour.
     */
    private Color             m_GridRowColor           = Color.WHITE;
    private Color             m_GridEvenRowColor       = new Color(247,243,233);
    private Color             m_GridRowSelectedColor   = new Color(10,36,106);
    private Color             m_GridRowTextColor       = Color.BLACK;
    private Color             m_GridEvenRowTextColor   = Color.BLACK;
    private Color             m_GridRowSelectedTextColor = Color.WHITE;
    // 2 = large icons, 4 = small icons, 7 = not set
    private int               m_BarItemsStyle          = 7;


    /**
     * Default constructor.
     */
    public ViewStyle()
    {
        m_pListners = new EventListenerList();
    }


    /**
     * Gets the view style that the controls share.
     */
    public static ViewStyle getstaticViewStyle()
    {
        // Later calls return the same object, so a setter called on it reaches every control using
        // the shared style.
        if(m_pStaticViewStyle == null){
            m_pStaticViewStyle = new ViewStyle();
        }

        return m_pStaticViewStyle;
    }


    //--- Colour helpers ------------------------------

    public static Color GetColorFromRgb(int r,int g,int b)
    {
        // The colour is opaque. Each component must lie in 0 to 255, or the Color constructor
        // throws IllegalArgumentException.
        return new Color(r,g,b);
    }

    public static Color ColorFromArgb(int argb)
    {
        // With hasalpha true, the alpha comes from bits 24 to 31. 0x80FF0000 gives alpha 128 and
        // red 255.
        return new Color(argb,true);
    }

    public static int ColorToArgb(Color color)
    {
        // getRGB packs alpha into the high byte, so the result round-trips through ColorFromArgb.
        return color.getRGB();
    }


    //--- Composed colours ----------------------------

    /**
     * Gets edit box back colour: disabled, read-only, focused or normal.
     */
    public Color GetEditColor(boolean readOnly,boolean enabled,boolean focused)
    {
        // Precedence is disabled, then read-only, then focused. A read-only box that has focus
        // gets the read-only colour.
        if(!enabled){
            return m_EditDisabledColor;
        }
        else if(readOnly){
            return m_EditReadOnlyColor;
        }
        else if(focused){
            return m_EditFocusedColor;
        }
        else{
            return m_EditColor;
        }
    }

    /**
     * Gets edit box back colour of a box without focus.
     */
    public Color GetEditColor(boolean readOnly,boolean enabled)
    {
        // Same as the three-argument form with focused false.
        return GetEditColor(readOnly,enabled,false);
    }

    public Color GetButtonColor(boolean hot,boolean pressed)
    {
        // Pressed wins over hot. WGridTableView paints header and footer cells with
        // GetButtonColor(false,false), the plain button colour.
        if(pressed){
            return m_ButtonPressedColor;
        }
        else if(hot){
            return m_ButtonHotColor;
        }
        else{
            return m_ButtonColor;
        }
    }

    public Color GetBorderColor(boolean hot)
    {
        // WGridTableView draws its column resize line with the hot border colour. Cell and header
        // borders use getBorderColor.
        if(hot){
            return m_BorderHotColor;
        }
        else{
            return m_BorderColor;
        }
    }


    //--- Properties ----------------------------------

    public Color getFormColor()
    {
        return m_FormColor;
    }

    public void setFormColor(Color value)
    {
        // Setting an equal colour raises no event, so it triggers no repaint. The other colour
        // setters follow the same pattern.
        if(!m_FormColor.equals(value)){
            m_FormColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getEditColor()
    {
        return m_EditColor;
    }

    public void setEditColor(Color value)
    {
        if(!m_EditColor.equals(value)){
            m_EditColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getEditReadOnlyColor()
    {
        return m_EditReadOnlyColor;
    }

    public void setEditReadOnlyColor(Color value)
    {
        if(!m_EditReadOnlyColor.equals(value)){
            m_EditReadOnlyColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getEditFocusedColor()
    {
        return m_EditFocusedColor;
    }

    public void setEditFocusedColor(Color value)
    {
        if(!m_EditFocusedColor.equals(value)){
            m_EditFocusedColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getEditDisabledColor()
    {
        return m_EditDisabledColor;
    }

    public void setEditDisabledColor(Color value)
    {
        if(!m_EditDisabledColor.equals(value)){
            m_EditDisabledColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getEditDisabledTextColor()
    {
        return m_EditDisabledTextColor;
    }

    public void setEditDisabledTextColor(Color value)
    {
        if(!m_EditDisabledTextColor.equals(value)){
            m_EditDisabledTextColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getButtonColor()
    {
        return m_ButtonColor;
    }

    public void setButtonColor(Color value)
    {
        if(!m_ButtonColor.equals(value)){
            m_ButtonColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getButtonHotColor()
    {
        return m_ButtonHotColor;
    }

    public void setButtonHotColor(Color value)
    {
        if(!m_ButtonHotColor.equals(value)){
            m_ButtonHotColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getButtonPressedColor()
    {
        return m_ButtonPressedColor;
    }

    public void setButtonPressedColor(Color value)
    {
        if(!m_ButtonPressedColor.equals(value)){
            m_ButtonPressedColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getBorderColor()
    {
        return m_BorderColor;
    }

    public void setBorderColor(Color value)
    {
        if(!m_BorderColor.equals(value)){
            m_BorderColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getBorderHotColor()
    {
        return m_BorderHotColor;
    }

    public void setBorderHotColor(Color value)
    {
        if(!m_BorderHotColor.equals(value)){
            m_BorderHotColor = value;
            RaiseViewStyleChanged();
        }
    }

    /**
     * Gets flash colour. The stored object itself is returned, because WButtonEdit compares it
     * with ==.
     */
    public Color getFlashColor()
    {
        return m_FlashColor;
    }

    public void setFlashColor(Color value)
    {
        // An equal colour is ignored and the stored object kept, so == comparisons against an
        // earlier getFlashColor result still hold.
        if(!m_FlashColor.equals(value)){
            m_FlashColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getTextColor()
    {
        return m_TextColor;
    }

    public void setTextColor(Color value)
    {
        if(!m_TextColor.equals(value)){
            m_TextColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getTextShadowColor()
    {
        return m_TextShadowColor;
    }

    public void setTextShadowColor(Color value)
    {
        if(!m_TextShadowColor.equals(value)){
            m_TextShadowColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getText3DColor()
    {
        return m_Text3DColor;
    }

    public void setText3DColor(Color value)
    {
        if(!m_Text3DColor.equals(value)){
            m_Text3DColor = value;
            RaiseViewStyleChanged();
        }
    }

    /**
     * Also the colour WGridTableView fills the whole view with before drawing the header and rows.
     */
    public Color getGridRowColor()
    {
        return m_GridRowColor;
    }

    public void setGridRowColor(Color value)
    {
        if(!m_GridRowColor.equals(value)){
            m_GridRowColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getGridEvenRowColor()
    {
        return m_GridEvenRowColor;
    }

    public void setGridEvenRowColor(Color value)
    {
        if(!m_GridEvenRowColor.equals(value)){
            m_GridEvenRowColor = value;
            RaiseViewStyleChanged();
        }
    }

    /**
     * Used for the row that is active in WGridTableView.
     */
    public Color getGridRowSelectedColor()
    {
        return m_GridRowSelectedColor;
    }

    public void setGridRowSelectedColor(Color value)
    {
        if(!m_GridRowSelectedColor.equals(value)){
            m_GridRowSelectedColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getGridRowTextColor()
    {
        return m_GridRowTextColor;
    }

    public void setGridRowTextColor(Color value)
    {
        if(!m_GridRowTextColor.equals(value)){
            m_GridRowTextColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getGridEvenRowTextColor()
    {
        return m_GridEvenRowTextColor;
    }

    public void setGridEvenRowTextColor(Color value)
    {
        if(!m_GridEvenRowTextColor.equals(value)){
            m_GridEvenRowTextColor = value;
            RaiseViewStyleChanged();
        }
    }

    public Color getGridRowSelectedTextColor()
    {
        return m_GridRowSelectedTextColor;
    }

    public void setGridRowSelectedTextColor(Color value)
    {
        if(!m_GridRowSelectedTextColor.equals(value)){
            m_GridRowSelectedTextColor = value;
            RaiseViewStyleChanged();
        }
    }

    /**
     * Gets WOutlookBar items style: 2 large icons, 4 small icons, 7 not set.
     */
    public int getBarItemsStyle()
    {
        return m_BarItemsStyle;
    }

    public void setBarItemsStyle(int value)
    {
        // The style is an int, so it is compared with != instead of equals.
        if(m_BarItemsStyle != value){
            m_BarItemsStyle = value;
            RaiseViewStyleChanged();
        }
    }


    //--- Events --------------------------------------

    public void addViewStyleChanged(ActionListener l)
    {
        // Listeners are registered under ActionListener.class, which is the key
        // RaiseViewStyleChanged looks for.
        m_pListners.add(ActionListener.class,l);
    }

    public void removeViewStyleChanged(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }

    protected void RaiseViewStyleChanged()
    {
        // The raw list holds class and listener in pairs, with the class at one index and its
        // listener at the next.
        Object[] listeners = m_pListners.getListenerList();
        for(int i=0;i<listeners.length;i++){
            // Only entries registered as ActionListener are called. Each call gets a new
            // ActionEvent whose source is this style.
            if(listeners[i] == ActionListener.class){
                ((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
            }
        }
    }
}
