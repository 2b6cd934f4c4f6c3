package org.zalnelor.conflicts.profile.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EEnumLiteralImpl;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Stereotype;
import org.zalnelor.conflicts.profile.ZalnelorProfile;

public class ProfileUtil {

	/**
	 * These names must match the property names defined in the profile, since the lookups below
	 * resolve features by name at runtime.
	 */
	public static final String CHANGE_APPLICATION_STATE_FEATURE = "state";
	public static final String CHANGE_DIFF_ELEMENT_FEATURE = "changeElement";
	public static final String CHANGE_USER_FEATURE = "user";
	public static final String UPDATE_UPDATED_FEATURE_FEATURE = "updatedFeature";
	public static final String UPDATE_UPDATED_VALUE_FEATURE = "updatedValue";
	public static final String UPDATE_OLD_VALUE_FEATURE = "oldValue";
	public static final String CONFLICT_MY_CHANGE_FEATURE = "myChange";
	public static final String CONFLICT_THEIR_CHANGE_FEATURE = "theirChange";
	public static final String CONFLICT_IS_RESOLVED_FEATURE = "isResolved";

	/**
	 * Returns the value of the specified named property (tagged value) in this
	 * element. Returns null if no value has been assigned to the property.
	 * Returns null if the property does not exist or is not a property of a
	 * stereotype applied to this element.
	 */
	public static Object getValue(Element element, Stereotype stereotype,
			String propertyName) {
		return element.getValue(stereotype, propertyName);
	}

	/**
	 * Returns the value of the feature with the given name, or null if the
	 * stereotype application has no such feature.
	 */
	public static Object getFeature(EObject stereotypeApplication,
			String featureName) {
		// The feature is looked up on the application's own EClass, so a stereotype without this
		// property yields null rather than an exception.
		EStructuralFeature stereotypeFeature = stereotypeApplication.eClass()
				.getEStructuralFeature(featureName);
		if (stereotypeFeature != null) {
			return stereotypeApplication.eGet(stereotypeFeature);
		}
		return null;
	}

	/**
	 * Returns true if the applied stereotype is set to APPLIED state
	 */
	public static boolean isApplied(EObject stereotype) {
		EStructuralFeature stereotypeFeature = stereotype.eClass()
				.getEStructuralFeature(CHANGE_APPLICATION_STATE_FEATURE);
		// Without a state property the element counts as not applied. A present property must hold
		// a non-null literal, or getName fails.
		if (stereotypeFeature != null) {
			EEnumLiteralImpl eLiteral = (EEnumLiteralImpl) stereotype
					.eGet(stereotypeFeature);
			// Matches by name, so the profile's literal names must equal the Java enum constant
			// names exactly.
			if (eLiteral.getName().equals(
					ZalnelorProfile.State.APPLIED.name())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the applied stereotype is set to REVERTED state
	 */
	public static boolean isReverted(EObject stereotype) {
		EStructuralFeature stereotypeFeature = stereotype.eClass()
				.getEStructuralFeature(CHANGE_APPLICATION_STATE_FEATURE);
		if (stereotypeFeature != null) {
			EEnumLiteralImpl eLiteral = (EEnumLiteralImpl) stereotype
					.eGet(stereotypeFeature);
			if (eLiteral.getName().equals(
					ZalnelorProfile.State.REVERTED.name())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the applied stereotype is set to PENDING state
	 */
	public static boolean isPending(EObject stereotype) {
		EStructuralFeature stereotypeFeature = stereotype.eClass()
				.getEStructuralFeature(CHANGE_APPLICATION_STATE_FEATURE);
		if (stereotypeFeature != null) {
			EEnumLiteralImpl eLiteral = (EEnumLiteralImpl) stereotype
					.eGet(stereotypeFeature);
			if (eLiteral.getName().equals(
					ZalnelorProfile.State.PENDING.name())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get a generalization of a stereotype with a specific name. Returns null
	 * if stereotype has no such generalization.
	 */
	public static Stereotype getGeneral(Stereotype stereotype, String name) {
		// Checks the direct generals for one with this name first.
		Classifier directGeneral = stereotype.getGeneral(name);
		if (directGeneral != null && directGeneral instanceof Stereotype) {
			return (Stereotype) directGeneral;
		} else {
			// Each stereotype among the generals is searched in turn. Recursion ends once a
			// stereotype has no stereotype parent.
			for (Classifier parent : stereotype
					.getGenerals()) {
				if (parent instanceof Stereotype) {
					Stereotype general = getGeneral((Stereotype) parent, name);
					if (general != null) {
						return general;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns true if the given stereotype is a conflict
	 */
	public static boolean isConflict(Stereotype stereotype) {
		if (getGeneral(stereotype, "Conflict") != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the given stereotype is a change
	 */
	public static boolean isChange(Stereotype stereotype) {
		if (getGeneral(stereotype, "Change") != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the stereotype is the other stereotype or inherits from
	 * it.
	 */
	public static boolean conformsTo(Stereotype stereotype, Stereotype type) {
		// Matches by qualified name, not identity, so distinct objects with equal qualified names
		// conform. Both names must be non-null.
		if (stereotype.getQualifiedName().equals(type.getQualifiedName())) {
			return true;
		}
		for (Classifier parent : stereotype.allParents()) {
			if (parent.getQualifiedName().equals(type.getQualifiedName())) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Returns the enumeration literal of the profile's state enumeration for
	 * the given state.
	 */
	public static EnumerationLiteral getApplicationState(
			ZalnelorProfile.State state) {
		// Relies on the same name match as isApplied, and yields null when the enumeration has no
		// literal of that name.
		return ZalnelorProfile.state
				.getOwnedLiteral(state.name());
	}

}
