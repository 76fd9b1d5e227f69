// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

/**
 * A named look for components; here it carries only its name.
 */
public class ComponentTemplate
{
	private final String name;

	ComponentTemplate(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
