package qnext.external.services.go;

import com.qnext.skin.SkinRegistry;

import java.awt.Insets;

import javax.swing.JFrame;

import qnext.services.DefaultConfiguration;

/**
 * Configuration entry for the Go service, listed under the "Games" instanced category.
 */
public class GoConfiguration extends DefaultConfiguration 
{
	/**
	 * Not read or written by any of the methods here.
	 */
	private static boolean settingsApplied = false;
	
	/**
	 * Saves whether the language data has already been loaded
	 */
	static private boolean languageChecked = false;
	
	/**
	 * This method returns the name of the configuration
	 */	
	public String getName()
	{
		return "Qnext Go";
	}
	
	/**
	 * This method returns a unique identification key for this configuration
	 */
	public String getIdentification()
	{
		// Must match GoService.getConfigurationIdentification.
		return "PLGOCFG";
	}
	
	/**
	 * This method returns the version of the configuration
	 */
	public String getVersion() 
	{
		return Ind.JAR_VERSION;
	}

	/**
	 * Returns the instanced service category
	 */
	public String getInstancedCategory()
	{
		return "Games";
	}
	
	/**
	 * This method returns a short description for this configuration
	 */
	public String getShortDescription() 
	{
		// The "qnservice" language table must be loaded before the string lookup below, or the
		// description entries cannot be found.
		if (languageChecked == false)
		{
			SkinRegistry registry = new SkinRegistry(api.skin.getSkin());
		
			registry.loadLanguage("qnservice");		
		
			languageChecked = true;
		}
		
		return (api.skin.getSkin().findStringTableEntry("IDS_SHORT_DESCRIPTION_GO"));
	}

	/**
	 * This method returns a long description for this configuration
	 */
	public String getLongDescription()
	{
		// The same lazy load as in getShortDescription; both share the single static flag.
		if (languageChecked == false)
		{
			SkinRegistry registry = new SkinRegistry(api.skin.getSkin());
		
			registry.loadLanguage("qnservice");		
		
			languageChecked = true;
		}
		
		return (api.skin.getSkin().findStringTableEntry("IDS_LONG_DESCRIPTION_GO"));
	}
	
	/**
	 * This method signifies whether this service is a main service
	 */
	public boolean isMainService()
	{
		return false;
	}
	
	/**
	 * This method signifies whether this service is a supporting service
	 */
	public boolean isSupportingService()
	{
		return false;
	}
	
	/**
	 * This method signifies whether this service is an instanced service
	 */
	public boolean isInstancedService()
	{
		return true;
	}
	
	/**
	 * This method returns the default location of the configuration.
	 */
	public Insets getDefaultLocation()
	{
		return new Insets(0, 0, 100, 100);
	}
	
	/**
	 * This method displays the configuration's properties dialog
	 */				
	public void showProperties(JFrame parent)
	{
		
	}

	/**
	 * This method sets the content sharing data
	 */
	public void setContentShareData(String[] data)
	{
		
	}
	
	/**
	 * This method closes the configuration
	 */
	@Override
	public void closeConfiguration()
	{	
		// Call the base class implementation
		super.closeConfiguration();

		api.skin.getUtility().removeChildTemplate(api.skin.getSkinFrame(2), layoutComponent);
	}

	/**
	 * This method saves the changes made to the configuration's properties
	 */
	public void saveConfiguration() 
	{

	}	
	
	/**
	 * This method returns whether this configuration has properties
	 */
	public boolean hasProperties()
	{
		return true;
	}
}
