package org.zalnelor.conflicts.profile;

import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * The Zalnelor profile, loaded from its model on the classpath and defined, so
 * that its stereotypes can be applied.
 */
public class ZalnelorProfile {

	/**
	 * The states of a change, named as the profile's State literals.
	 */
	public enum State {
		APPLIED, REVERTED, PENDING
	}

	/**
	 * The defined profile; its resource set can hold the models it is applied to.
	 */
	public static final Profile profile = load();

	/**
	 * The profile's State enumeration.
	 */
	public static final Enumeration state = (Enumeration) profile
			.getOwnedType("State");

	private static Profile load() {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI,
				UMLPackage.eINSTANCE);
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		// Outside Eclipse the pathmaps point at the folders of the UML2 resources jar.
		String resources = ZalnelorProfile.class.getClassLoader()
				.getResource("metamodels/UML.metamodel.uml").toString()
				.replace("metamodels/UML.metamodel.uml", "");
		Map<URI, URI> uriMap = resourceSet.getURIConverter().getURIMap();
		uriMap.put(URI.createURI(UMLResource.METAMODELS_PATHMAP), URI.createURI(resources + "metamodels/"));
		uriMap.put(URI.createURI(UMLResource.LIBRARIES_PATHMAP), URI.createURI(resources + "libraries/"));
		URI uri = URI.createURI(ZalnelorProfile.class.getResource("Zalnelor.profile.uml").toString());
		Profile profile = (Profile) resourceSet.getResource(uri, true).getContents().get(0);
		profile.define();
		return profile;
	}
}
