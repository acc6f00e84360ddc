import RentaRia.UI.Controls.ImageList;
import RentaRia.UI.Controls.WFrame;
import RentaRia.UI.Controls.WOutlookBar.Bar;
import RentaRia.UI.Controls.WOutlookBar.WOutlookBar;

/**
 * Main control of TestFrom: a WFrame whose control pane holds a WOutlookBar.
 */
public class wctrl_Main extends WFrame
{
    private WOutlookBar m_pOutlookBar = null;

    /**
     * Default constructor.
     * @param imageList Large (36 x 36) icons.
     * @param imageListSmall Small (16 x 16) icons.
     */
    public wctrl_Main(ImageList imageList,ImageList imageListSmall)
    {
        m_pOutlookBar = new WOutlookBar();
        m_pOutlookBar.setImageList(imageList);
        m_pOutlookBar.setImageListSmall(imageListSmall);

        Bar bar = m_pOutlookBar.getBars().Add("Mail");
        bar.getItems().Add("Inbox",0);

        setControl(m_pOutlookBar);
    }
}
