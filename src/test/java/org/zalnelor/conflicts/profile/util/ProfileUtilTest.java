/*
 * Checks ProfileUtil against one model built once for the whole class. In that model, Order
 * carries Update and OrderConflict carries UpdateConflict. The tests read tagged values back, step
 * the Update application through every State literal, and query the stereotype generalization
 * hierarchy. They share and modify the same application, so each test sets the values it reads.
 */
package org.zalnelor.conflicts.profile.util;

import static org.junit.Assert.*;
import static org.zalnelor.conflicts.profile.ZalnelorProfile.profile;
import static org.zalnelor.conflicts.profile.util.ProfileUtil.*;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zalnelor.conflicts.profile.ZalnelorProfile.State;

public class ProfileUtilTest {

	private static final Stereotype CHANGE = profile.getOwnedStereotype("Change");
	private static final Stereotype UPDATE = profile.getOwnedStereotype("Update");
	private static final Stereotype UPDATE_CONFLICT = profile.getOwnedStereotype("UpdateConflict");

	/**
	 * Filled once by applyProfile and reused by every test.
	 */
	private static Element changed;
	private static EObject update;
	private static EObject conflict;

	@BeforeClass
	public static void applyProfile() {
		Model model = UMLFactory.eINSTANCE.createModel();
		profile.eResource().getResourceSet().createResource(URI.createURI("test.uml")).getContents().add(model);
		model.applyProfile(profile);
		changed = model.createOwnedClass("Order", false);
		update = changed.applyStereotype(UPDATE);
		conflict = model.createOwnedClass("OrderConflict", false).applyStereotype(UPDATE_CONFLICT);
	}

	@Test
	public void taggedValuesAreReadBack() {
		changed.setValue(UPDATE, "oldValue", "open");
		assertEquals("open", getValue(changed, UPDATE, "oldValue"));
		changed.setValue(UPDATE, "user", "ann");
		assertEquals("ann", getFeature(update, "user"));
		// myChange belongs to the conflict stereotype, so the test expects null when the Update
		// application is asked for it.
		assertNull(getFeature(update, "myChange"));
	}

	@Test
	public void stateChecksFollowTheSetLiteral() {
		for (State state : State.values()) {
			// On each pass exactly one predicate is expected to be true, for example APPLIED gives
			// true, false, false. The state left after the loop is PENDING.
			changed.setValue(UPDATE, "state", getApplicationState(state));
			assertEquals(state.name(), getApplicationState(state).getName());
			assertEquals(state == State.APPLIED, isApplied(update));
			assertEquals(state == State.REVERTED, isReverted(update));
			assertEquals(state == State.PENDING, isPending(update));
		}
		// The conflict application never has a state set, so all three predicates are expected to
		// be false.
		assertFalse(isApplied(conflict) || isReverted(conflict)
				|| isPending(conflict));
	}

	@Test
	public void hierarchyIsFollowed() {
		assertSame(CHANGE, getGeneral(UPDATE, "Change"));
		assertFalse(isConflict(UPDATE));
		assertTrue(isConflict(UPDATE_CONFLICT));
		// The stereotype is not owned by the profile and lists UpdateConflict first. isChange is
		// still expected to find Change through Update.
		Stereotype both = UMLFactory.eINSTANCE.createStereotype();
		both.createGeneralization(UPDATE_CONFLICT);
		both.createGeneralization(UPDATE);
		assertTrue(isChange(both));
		assertTrue(conformsTo(UPDATE, CHANGE));
		// A stereotype is expected to conform to itself.
		assertTrue(conformsTo(UPDATE, UPDATE));
		assertFalse(conformsTo(UPDATE, profile.getOwnedStereotype("Conflict")));
	}
}
