package qnext.external.services.go.com;

import com.qnext.skin.SkinUtility;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconStrip
{
  /**
   * The strip runs horizontally when it is wider than it is tall, and vertically otherwise.
   */
  public ImageIcon getStripIcon(Icon stripIcon, int iconNumber, int numberOfIcons)
  {
    int width = stripIcon.getIconWidth();
    int height = stripIcon.getIconHeight();
    
    // Check if calculation requires icon strip to be scrolled 
    // horizontally.  
    int y = 0;
    int w, h, x;
    if (width > height) 
      {
	// Calculate the width of an icon in the strip.
	w = width/numberOfIcons;
	h = height;

	// Calculate the x-coordinate location of the required image
	// within the strip such that iconNumber 0 is at x-coordinate 0.
	x = iconNumber * w;
      }
    else 
      {
	x = 0;
	w = width;
	h = height/numberOfIcons;
	
	// Calculate the y-coordinate location of the required image
	// within the strip.
	y = h * iconNumber;
      }

    // Create the cropped image first and then create an icon using  
    // the cropped image.
    FilteredImageSource cropImageProducer = new FilteredImageSource(((ImageIcon)stripIcon).getImage().getSource(), 
         new CropImageFilter(x, y, w, h));
    Image iconImage = Toolkit.getDefaultToolkit().createImage(cropImageProducer);
    return SkinUtility.createImageIcon(iconImage);  
  }
}
