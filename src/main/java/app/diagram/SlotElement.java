/*
 * Adapts a UML Slot to ISlot. The slot is named after its defining feature, and value reads and
 * writes are delegated to the static helpers getSlotValue and setSlotValue. Those helpers are
 * package-private and static, so they work on any Slot, not only the wrapped one.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.ISlot;

import java.util.Objects;

import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.StructuralFeature;

/**
 * {@link ISlot}の実装。
 *
 */
public class SlotElement extends AbstractNamedElement implements ISlot {

    private Slot slot;

    /**
     * コンストラクタ
     * 
     * @param slot
     *            UMLのスロット
     */
    public SlotElement(Slot slot) {
        super(slot);
        this.slot = slot;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // The slot's name is the name of its defining feature. A slot with no defining feature, or
        // a feature with a null name, yields "".
        StructuralFeature definingFeature = slot.getDefiningFeature();
        return definingFeature != null ? Objects.toString(slot.getDefiningFeature().getName(), "") : "";
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(String value) {
        try {
            setSlotValue(this.slot, value);
        } catch (InvalidEditingException e) {
            // setValue here declares no checked exception, so an editing failure is rethrown
            // unchecked as IllegalStateException, keeping the original message and cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getValue() {
        return getSlotValue(this.slot);
    }

    /**
     * {@inheritDoc}
     */
    public IAttribute getDefiningAttribute() {
        return (IAttribute) ElementCache.getInstance().wrapElement(
                slot.getDefiningFeature());
    }

    static void setSlotValue(Slot slot, String value) throws InvalidEditingException {
        // The value is written through ModelEditing with the SLOT_VALUE feature literal.
        ModelEditing.setAttributeValue(slot, UmlFeatureLiterals.SLOT_VALUE, value);
    }

    static String getSlotValue(Slot slot) {
        // Turning the stored values into a string is left entirely to SlotValueFormatter.
        return SlotValueFormatter.format(slot);
    }
}
