/*
 * Builds a small model in the profile's own resource set and applies the profile to it. It adds an
 * Order class, two Update-stereotyped classes recording competing renames of Order, and an
 * UpdateConflict class whose myChange and theirChange tagged values point at those two Update
 * applications. It then prints what ProfileUtil reports for each of the three elements.
 */
package org.zalnelor.conflicts.profile.example;

import static org.zalnelor.conflicts.profile.ZalnelorProfile.profile;
import static org.zalnelor.conflicts.profile.util.ProfileUtil.*;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.zalnelor.conflicts.profile.ZalnelorProfile.State;

/**
 * Marks two renames of a class in a small model and a conflict between them,
 * and prints what ProfileUtil reports on each.
 */
public class ProfileExample {

	/**
	 * Looked up by name once, and shared by main and update; the helper needs it to apply the
	 * stereotype and set its values.
	 */
	private static final Stereotype UPDATE = profile.getOwnedStereotype("Update");

	/**
	 * Runs the example; it takes no arguments.
	 */
	public static void main(String[] args) {
		Model model = UMLFactory.eINSTANCE.createModel();
		// The model goes into a resource before the profile is applied, because UML2 stores
		// stereotype applications in the element's resource.
		profile.eResource().getResourceSet().createResource(URI.createURI("example.uml")).getContents().add(model);
		model.applyProfile(profile);
		Class order = model.createOwnedClass("Order", false);
		Class mine = update(model, "MyRename", order, State.PENDING, "ann", "PurchaseOrder");
		Class theirs = update(model, "TheirRename", order, State.APPLIED, "bob", "SalesOrder");
		Stereotype updateConflict = profile.getOwnedStereotype("UpdateConflict");
		Class conflict = model.createOwnedClass("RenameConflict", false);
		conflict.applyStereotype(updateConflict);
		// The conflict refers to the Update stereotype applications, not to the classes carrying
		// them.
		conflict.setValue(updateConflict, CONFLICT_MY_CHANGE_FEATURE, mine.getStereotypeApplication(UPDATE));
		conflict.setValue(updateConflict, CONFLICT_THEIR_CHANGE_FEATURE, theirs.getStereotypeApplication(UPDATE));
		for (Class element : new Class[] { mine, theirs, conflict }) {
			// Each of the three elements has exactly one stereotype applied here, so the first one
			// is either Update or UpdateConflict.
			Stereotype stereotype = element.getAppliedStereotypes().get(0);
			EObject application = element.getStereotypeApplication(stereotype);
			// Update elements show their new name, for example PurchaseOrder for MyRename; the
			// conflict shows isResolved, which is never set here. The kind string picks the
			// ancestor that getGeneral is asked for.
			String property = isChange(stereotype) ? UPDATE_UPDATED_VALUE_FEATURE : CONFLICT_IS_RESOLVED_FEATURE;
			String kind = isChange(stereotype) ? "Change" : "Conflict";
			System.out.printf("%s <<%s>> applied=%b reverted=%b pending=%b isChange=%b isConflict=%b general %s=%s"
					+ " conformsTo Change=%b conformsTo Conflict=%b user=%s %s=%s%n",
					element.getName(), stereotype.getName(), isApplied(application),
					isReverted(application), isPending(application), isChange(stereotype), isConflict(stereotype),
					kind, getGeneral(stereotype, kind).getName(),
					conformsTo(stereotype, profile.getOwnedStereotype("Change")),
					conformsTo(stereotype, profile.getOwnedStereotype("Conflict")),
					getFeature(application, CHANGE_USER_FEATURE), property, getValue(element, stereotype, property));
		}
	}

	/**
	 * Creates a class in the model, applies Update to it and fills its tagged values. The
	 * stereotype must be applied before setValue is called, or UML2 rejects the value.
	 */
	private static Class update(Model model, String name, Class changed, State state, String user,
			String newName) {
		Class change = model.createOwnedClass(name, false);
		change.applyStereotype(UPDATE);
		// The Java State constant is turned into the profile's enumeration literal, since the
		// tagged value holds a literal rather than a Java enum.
		change.setValue(UPDATE, CHANGE_APPLICATION_STATE_FEATURE, getApplicationState(state));
		change.setValue(UPDATE, CHANGE_USER_FEATURE, user);
		change.setValue(UPDATE, CHANGE_DIFF_ELEMENT_FEATURE, changed);
		change.setValue(UPDATE, UPDATE_UPDATED_VALUE_FEATURE, newName);
		return change;
	}
}
