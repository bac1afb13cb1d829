package com.calvonex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyManager
{
	/**
	 * A property layer. Properties are stored in layers
	 * which can overlay existing layers to create inheritance.
	 */
	public interface PropertyLayer
	{
		/**
		 * Get the property value.  
		 * 
		 * @param propName
		 *            the property to be searched for
		 * @return the string value for the property or null if not found
		 */
		public String get(String propName);

		/**
		 * Put a property name and value into the local layer
		 * 
		 * @param propName
		 *            name of the property
		 * @param propValue
		 *            desired value of the property
		 */
		public void put(String propName, String propValue);

		/**
		 * Put a property object into the local layer
		 * 
		 * @param propName
		 *            name of the property
		 * @param prop
		 *            the Property object
		 */
		public void putProperty(String propName, Property prop);
		
		/**
		 * Get a property object from the local layer
		 * 
		 * @param propName
		 *            name of the property
		 * @return Property
		 */
		public Property getProperty(String propName);
		
		/**
		 * Determine if the property is enabled.
		 * 
		 * @param propName
		 *            name of the property
		 * @return true if the property has been enabled, false if it
		 *         is disabled or has not been defined.
		 */
		public boolean isEnabled(String propName);

		/**
		 * Set the enabled state of the property in the local layer.
		 * 
		 * @param propName
		 *            name of the property
		 * @param enabled
		 *            desired state for the property
		 */
		public void setEnabled(String propName, boolean enabled);

		/**
		 * Get the names of the properties set for this layer.
		 */
		public Collection<String> getLocalPropertyNames();

		/**
		 * Get the name of the layer
		 */
		public String getName();

		/**
		 * Get the child layer of this layer set by name
		 * 
		 * @param layerName
		 *            name of the desired layer
		 * @return the existing child layer, or null if there is none
		 */
		public PropertyLayer getChildLayer(String layerName);

		/**
		 * Moves this layer to the specified layer
		 * 
		 * @param newParent
		 *            the desired new parent layer
		 */
		public void moveTo(PropertyLayer newParent);

		/**
		 * Clear the layer and all children
		 */
		public void clear();

		/**
		 * Detaches this layer from its parent and clears it
		 */
		public void remove();

		/**
		 * Get child layers
		 */
		List<PropertyLayer> getChildLayers();

		/**
		 * Get parent layer
		 */
		public PropertyLayer getParentLayer();
	}

	/**
	 * Static method to support creation of a property layer
	 * 
	 * @param layerName
	 *            the layer name
	 * @param parentLayer
	 *            the desired parent. null to create a new top level.
	 * @return the newly created layer
	 */
	public static PropertyLayer createLayer(String layerName,
			PropertyLayer parentLayer)
	{
		// A null name yields null instead of a layer. A non-null parent must come from this
		// method, since it is cast to Layer.
		if (layerName == null) return null;
		return new Layer(parentLayer, layerName);
	}

	/**
	 * Property layer inner class
	 */
	private static class Layer implements PropertyLayer
	{
		/**
		 * Constructs a property layer.
		 * 
		 * @param layerName
		 *            the name of the layer
		 */
		@SuppressWarnings("unused")
		protected Layer(PropertyLayer parent, String layerName)
		{
			this.parent = parent;
			this.layerName = layerName;
			// Registering with the parent here is what makes the new layer reachable through
			// getChildLayer and clear.
			if (parent != null)
			{
				((Layer)parent).children.add(this);
			}
		}
		
		public String get(String propName)
		{
			String val = null;
			Property prop = properties.get(propName);
			if (prop != null)
			{
				val = prop.getValue();
			}
			// Falls back to the parent whenever the local value is null, including a local entry
			// created only by setEnabled. A layer can therefore override the enabled state yet
			// still inherit the value.
			if ((val == null) && (parent != null))
			{
				val = parent.get(propName);
			}
			return val;
		}

		public boolean isEnabled(String propName)
		{
			boolean val = false;
			Property prop = properties.get(propName);
			// Unlike get(), any local entry decides here, even one with a null value. The parent
			// is consulted only when the name is absent locally, and a name undefined everywhere
			// gives false.
			if (prop != null)
			{
				val = prop.isEnabled();
			}
			else if (parent != null)
			{
				val = parent.isEnabled(propName);
			}
			return val;
		}

		public void setEnabled(String propName, boolean enabled)
		{
			Property prop = properties.get(propName);
			if (prop == null)
			{
				// The null value keeps get() inheriting from the parent while only the enabled
				// state is overridden locally.
				prop = new Property(null);
				properties.put(propName, prop);
				prop.setEnabled(enabled);
			}
			else
			{
				prop.setEnabled(enabled);
			}
		}
		
		public Property getProperty(String propName)
		{
			return properties.get(propName);
		}

		public void putProperty(String propName, Property prop)
		{
			properties.put(propName,prop);
		}
		
		public void put(String propName, String propValue)
		{
			Property prop = properties.get(propName);
			if (prop == null)
			{
				prop = new Property(propValue);
				properties.put(propName, prop);
			}
			else
			{
				prop.setValue(propValue);
			}
		}

		public void clear()
		{
			properties.clear();
			// Clears descendants depth first, then drops them from this layer's list.
			for (PropertyLayer child : children)
			{
				if (child != null) child.clear();
			}
			children.clear();
		}

		public PropertyLayer getChildLayer(String childName)
		{
			if (childName == null) return null;
			for (PropertyLayer child : children)
			{
				if (childName.equals(child.getName())) return child;
			}
			return null;
		}

		public List<PropertyLayer> getChildLayers()
		{
			// Returns the live list; changes made through it alter this layer's children.
			return children;
		}

		public PropertyLayer getParentLayer()
		{
			return parent;
		}

		public void moveTo(PropertyLayer newParent)
		{
			// Moving to the current parent returns at once, so this layer is never added twice to
			// the same child list.
			if (newParent == parent) return;
			if (parent != null)
				((Layer)parent).children.remove(this);
			parent = newParent;
			if (parent != null)
				((Layer)parent).children.add(this);
		}

		public Collection<String> getLocalPropertyNames()
		{
			// Live key set backed by the local map.
			return properties.keySet();
		}

		public String getName()
		{
			return layerName;
		}

		public void remove()
		{
			if (parent != null)
			{
				((Layer)parent).children.remove(this);
			}
			clear();
		}

		private Map<String, Property> properties = new HashMap<String, Property>();
		private List<PropertyLayer> children = new ArrayList<PropertyLayer>();
		private final String layerName;
		private PropertyLayer parent;
	}
}
