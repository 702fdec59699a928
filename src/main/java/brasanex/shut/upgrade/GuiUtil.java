package brasanex.shut.upgrade;

import java.awt.Component;

/**
 * Helpers for the dialog's components
 */
public class GuiUtil
{
	private GuiUtil() {}

	/**
	 * Get the component of that name
	 * @param components Component[] the components to look among
	 * @param name String
	 * @return Component null when none has that name
	 */
	public static Component getComponent(Component[] components, String name)
	{
		for (int i = 0; i < components.length; i++)
		{
			if (name.equals(components[i].getName()))
			{
				return components[i];
			}
		}
		return null;
	}
}
