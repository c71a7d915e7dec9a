package org.evmevik.liferayadapter;

import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.util.bean.PortletBeanLocatorUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to mutualize bean localizing.
 */
public class ServiceMap implements Map<String, Object> {
	
	private static final Logger	LOG					= LoggerFactory.getLogger(ServiceMap.class);
	
	public void clear(){
		throw new UnsupportedOperationException();
	}
	
	public boolean containsKey(Object serviceNameAsObject) {
		// True only when a bean resolves in the portlet or portal context; nothing is stored in
		// this map.
		if(get(serviceNameAsObject) != null) return true;
		return false;
	}
	
	public boolean containsValue(Object value) {
		throw new UnsupportedOperationException();
	}
	
	public Set<java.util.Map.Entry<String, Object>> entrySet() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Cette méthode tentera de récupérer le spring bean demandé avec un nom approprié.<br/>
	 * 
	 * Quand nous demandons à résoudre un bean, nous scannons <b>d'abord</b> les spring context associé au portlet (cfr. PortletBeanLocatorUtil).<br/>
	 * Si aucun bean n'est trouvé, nous scannons <b>ensuite</b> les spring context associé au portail (cfr. PortalBeanLocatorUtil).
	 */
	public Object get(Object serviceNameAsObject){
		Object service = null;
		// A key that is not a String throws ClassCastException, including from containsKey.
		String serviceName = (String) serviceNameAsObject;
		try {
			service = PortletBeanLocatorUtil.locate(serviceName);
		}
		catch (RuntimeException e) {
			// only a missing bean is tolerated, matched by class name
			if(!e.getClass().getSimpleName().equals("NoSuchBeanDefinitionException")) throw e;
		}
		// The portal context is searched only when the portlet context gave nothing.
		if(service == null) {
			try {
				service = PortalBeanLocatorUtil.locate(serviceName);
			}
			catch (RuntimeException e) {
				// only a missing bean is tolerated, matched by class name
				if(!e.getClass().getSimpleName().equals("NoSuchBeanDefinitionException")) throw e;
			}
			if(LOG.isDebugEnabled()) {
				if(service == null) LOG.error("Failed to resolve serviceName=[" + serviceName + "]");
				else LOG.debug("Resolved serviceName=[" + serviceName + "] in the portal context");
			}
		}
		else if(LOG.isDebugEnabled()) LOG.debug("Resolved serviceName=[" + serviceName + "] in the portlet context]");
		// Null when neither context holds a bean of that name.
		return service;
	}
	
	public Set<String> keySet() {
		throw new UnsupportedOperationException();
	}
	
	public Object put(String key, Object value) {
		throw new UnsupportedOperationException();
	}
	
	public void putAll(Map<? extends String, ? extends Object> map) {
		throw new UnsupportedOperationException();
	}
	
	public Object remove(Object key) {
		throw new UnsupportedOperationException();
	}
	
	public int size() {
		throw new UnsupportedOperationException();
	}
	
	public Collection<Object> values() {
		throw new UnsupportedOperationException();
	}
	
	public boolean isEmpty(){
		// Always false, since beans are resolved on demand and the map cannot be listed.
		return false;
	}

}
