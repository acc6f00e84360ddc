/*
 * Holds an ordered list of images that callers read by index or as an array.
 */
package RentaRia.UI.Controls;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;

public class ImageList 
{
    private ArrayList<Image> m_pImages  = null;
    
    
    public ImageList(int width,int height)
    {
        m_pImages = new ArrayList<Image>();
        
    }
    
    
    public void Add(Image image)
    {
        if(image != null){
            m_pImages.add(image);
        }
    }
    
    
    /**
     * Adds image to list.
     * @param imageUrl
     */
    public void Add(URL imageUrl)
    {
        // Toolkit.getImage may return before the image data is loaded, so its size can be unknown
        // at first.
        Image image = Toolkit.getDefaultToolkit().getImage(imageUrl);
        if(image != null){
            m_pImages.add(image);
        }
    }


    public Image[] getImages()
    {
        // Returns a new array on each call, so changing it does not alter the list.
        return m_pImages.toArray(new Image[0]);
    }
    
    
    public Image get(int index)
    {
        return m_pImages.get(index);
    }
    
    
    public int getCount()
    {
        return m_pImages.size();
    }
}
