/*
 * Adapts a UML ActivityPartition to IPartition. The super- and subpartitions, the contained nodes
 * and the represented element are read or written through ModelEditing on the partition's UML
 * features. Orientation and neighbouring partitions come instead from the diagram presentation
 * that PartitionUtil finds, and neighbour models are wrapped through the shared ElementCache. Each
 * accessor reaches the UML object through getUmlPartition, which casts the element held by
 * AbstractNamedElement.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IActivityNode;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IPartition;

import net.astah.jmodel.ActivityPartitionPresentation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * {@link IPartition}の実装。
 *
 */
public class PartitionElement extends AbstractNamedElement implements IPartition {

    /**
     * コンストラクタ.
     * 
     * @param partition
     *            アダプト対象のUMLのActivityPartition
     */
    public PartitionElement(ActivityPartition partition) {
        super(partition);
    }

    /**
     * UMLアクティビティ・パーティションを返す。
     * 
     * @return アクティビティ・パーティション
     */
    public ActivityPartition getUmlPartition() {
        return (ActivityPartition) super.getModelElement();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPartition getSuperPartition() {
        // Returns the wrapper of the enclosing partition, read through ModelEditing.
        return ModelEditing.getReferenceValue(getUmlPartition(),
                UMLPackage.Literals.ACTIVITY_PARTITION__SUPER_PARTITION, IPartition.class);
    }

    /**
     * {@inheritDoc}
     */
    public IPartition[] getSubPartitions() {
        return ModelEditing.getReferenceArray(getUmlPartition(),
                UMLPackage.Literals.ACTIVITY_PARTITION__SUBPARTITION, IPartition.class);
    }

    /**
     * {@inheritDoc}
     */
    public IActivityNode[] getActivityNodes() {
        // The raw subpartition list is read with eGet so it can be tested for emptiness before any
        // wrappers are built.
        EList<?> list = (EList<?>) getUmlPartition().eGet(UMLPackage.Literals.ACTIVITY_PARTITION__SUBPARTITION);
        // Nodes are reported only for partitions with no subpartitions; a partition with even one
        // subpartition yields an empty array, even when nodes are attached to it directly.
        if(!list.isEmpty()){
            // サブパーティションを持つ場合は空配列を返す
            return new IActivityNode[]{};
        }
        
        return ModelEditing.getReferenceArray(getUmlPartition(),
                UMLPackage.Literals.ACTIVITY_PARTITION__NODE, IActivityNode.class);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isHorizontal() {
        // Orientation is a presentation property, so it is read from the partition's presentation
        // rather than from the UML model.
        return PartitionUtil.getPartitionPresentation(getUmlPartition()).isHorizontal();
    }

    /**
     * {@inheritDoc}
     */
    public IPartition getPreviousPartition() {
        ActivityPartitionPresentation previousPartitionPres = PartitionUtil
                .getPartitionPresentation(getUmlPartition()).getPreviousPartition();
        // Neighbours come from the presentation as well. No neighbour yields null; otherwise the
        // neighbour's model is wrapped through the cache and cast to IPartition.
        if (previousPartitionPres == null)
            return null;

        return (IPartition) ElementCache.getInstance().wrapElement(
                previousPartitionPres.getModel());
    }

    /**
     * {@inheritDoc}
     */
    public IPartition getNextPartition() {
        ActivityPartitionPresentation nextPartitionPres = PartitionUtil
                .getPartitionPresentation(getUmlPartition()).getNextPartition();
        // Mirrors getPreviousPartition, but in the other direction: null when there is no next
        // presentation.
        if (nextPartitionPres == null)
            return null;

        return (IPartition) ElementCache.getInstance().wrapElement(
                nextPartitionPres.getModel());
    }

    @Override
    public IElement getRepresent() {
        return ModelEditing.getReferenceValue(getUmlPartition(),
                UMLPackage.Literals.ACTIVITY_PARTITION__REPRESENTS, IElement.class);
    }

    @Override
    public void setRepresent(IElement element) throws InvalidEditingException {
        checkEditable();
        // checkEditable runs first, so a read-only element throws before the reference changes.
        // Any IElement is passed on to ModelEditing.
        ModelEditing.setReferenceValue(getUmlPartition(),
                UMLPackage.Literals.ACTIVITY_PARTITION__REPRESENTS, element);
    }

    @Override
    public EModelElement getModelElement() {
        // Returns the same object as getUmlPartition.
        return getUmlPartition();
    }
}
