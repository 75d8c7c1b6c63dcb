/*
 * Converts the display settings of diagram presentations to and from string key/value maps,
 * through one shared instance. getKindName and its helpers choose a kind label by testing the
 * diagram type, then the presentation's runtime type, in a fixed order. getProperties and
 * getMindMapProperties start from each element's own values and add entries read through
 * type-specific getters. setProperty, setMindMapProperty and setStereotypeVisibility take the same
 * keys back, check the string value, and apply it by a command object or a direct setter. Rejected
 * input raises InvalidEditingException, mostly with code parameterError, and parseColor serves
 * readers and writers alike.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IActivityDiagram;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.model.ICompositeStructureDiagram;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IMindMapDiagram;
import com.fenralia.jude.api.inf.model.ISequenceDiagram;
import com.fenralia.jude.api.inf.model.IStateMachineDiagram;
import com.google.common.collect.Maps;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.astah.dd.di.DiagramElement;
import net.astah.dd.di.Edge;
import net.astah.golf.model.IStyleMapOwner;
import net.astah.jmodel.AssociationPresentation;
import net.astah.jmodel.BinaryRelationNameDirectionPresentation;
import net.astah.jmodel.BinaryRelationPresentation;
import net.astah.jmodel.CellPresentation;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.CombinedFragmentPresentation;
import net.astah.jmodel.ConnectorPresentation;
import net.astah.jmodel.ContainmentGroupPresentation;
import net.astah.jmodel.ContainmentPresentation;
import net.astah.jmodel.DependencyPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.GeneralizationGroupPresentation;
import net.astah.jmodel.GeneralizationPresentation;
import net.astah.jmodel.ImagePresentation;
import net.astah.jmodel.InstanceSpecificationPresentation;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.LifelinePresentation;
import net.astah.jmodel.LinePresentation;
import net.astah.jmodel.MMBoundaryPresentation;
import net.astah.jmodel.MMEdgePresentation;
import net.astah.jmodel.MMLinkPresentation;
import net.astah.jmodel.MMTopicPresentation;
import net.astah.jmodel.NoteAnchorPresentation;
import net.astah.jmodel.NotePresentation;
import net.astah.jmodel.ObjectNodePresentation;
import net.astah.jmodel.ObjectPresentation;
import net.astah.jmodel.OperationConstraintChangeable;
import net.astah.jmodel.OperationStereotypeChangeable;
import net.astah.jmodel.PackagePresentation;
import net.astah.jmodel.ParameterVisibilityChangeable;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.PathPresentation;
import net.astah.jmodel.PathVisibilityChangeable;
import net.astah.jmodel.PolyLinePresentation;
import net.astah.jmodel.PortPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.RealizationPresentation;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.ReturnTypeVisibilityChangeable;
import net.astah.jmodel.SequenceMessagePresentation;
import net.astah.jmodel.StatePresentation;
import net.astah.jmodel.TextPresentation;
import net.astah.jmodel.TransitionPresentation;
import net.astah.jmodel.UsagePresentation;
import net.astah.jmodel.UseCasePresentation;
import net.astah.jmodel.ac;
import net.astah.jomt.jcontrol.ModIconCommand;
import net.astah.jomt.jcontrol.ResizeCommand;
import net.astah.jomt.jcontrol.ResizeObjectCommand;
import net.astah.jomt.jcontrol.SetColorCommand;
import net.astah.jomt.jcontrol.SetLineArrowCommand;
import net.astah.jomt.jcontrol.SetLineColorCommand;
import net.astah.jomt.jcontrol.SetLineShapeCommand;
import net.astah.jomt.jcontrol.SetLineTypeCommand;
import net.astah.jomt.jcontrol.SetMMLineWidthCommand;
import net.astah.jomt.jcontrol.SetMMStyleCommand;
import net.astah.jomt.jcontrol.SetRectTypeCommand;
import net.astah.jomt.jcontrol.SetStyleValueCommand;
import net.astah.jomt.jcontrol.SharedStyleCommand;
import net.astah.notation.Shape;
import net.astah.notation.mindmap.MMBoundaryShape;
import net.astah.notation.mindmap.MMDiagramElement;
import net.astah.notation.mindmap.MMEdge;
import net.astah.notation.mindmap.MMLabel;
import net.astah.notation.mindmap.MMShape;
import net.astah.notation.mindmap.MMTopicShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.util.UMLUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no mutable state of its own: the static fields are a logger, the eager singleton and a
 * constant, so every method works only on its arguments and the one instance can be shared across
 * callers.
 */
public class PresentationAttributes {
	
	private static final Logger logger = LoggerFactory.getLogger(PresentationAttributes.class);
	
	/**
	 * Created once when the class loads, and getInstance always returns this object; the protected
	 * constructor still lets subclasses or same-package code build others.
	 */
	private static PresentationAttributes instance = new PresentationAttributes();
	
	private static final String separator = ",";
	
	protected PresentationAttributes() {
		
	}
	
	public static PresentationAttributes getInstance() {
		return instance;
	}
	
	/**
	 * ダイアグラムと図形に応じて、Presentationの種類名を返す。
	 * @param diagram
	 * @param presentation
	 * @return 種類名
	 */
	public String getKindName(IDiagram diagram, Presentation presentation) {

		// Checked before the diagram type, so a ContainmentPresentation is named "Containment" on
		// any diagram, mind maps included, and never reaches a resolver.
		if (presentation instanceof ContainmentPresentation) {
			return "Containment";
		} else if (diagram instanceof IClassDiagram) {
			return ClassTypeNameResolver.getInstance().getShapeKindName(presentation);
		} else if (diagram instanceof IActivityDiagram) {
			return ActivityTypeNameResolver.getInstance().getShapeKindName(presentation);
		} else if (diagram instanceof IStateMachineDiagram) {
			return StateElementNamer.getInstance().getShapeKindName(presentation);
		} else if (diagram instanceof ISequenceDiagram) {
			return SequenceElementNamer.getInstance().getShapeKindName(presentation);
		} else if (diagram instanceof ICompositeStructureDiagram) {
			return StructureTypeNameResolver.getInstance().getShapeKindName(presentation);
		} else if (diagram instanceof IMindMapDiagram) {
			throw new UnsupportedOperationException("IMindMapDiagramの場合未実装です");
		} else {
			
			//TODO ICommunicationDiagram		
			logger.debug("ICommunicationDiagramの判定をスキップ");
			
			//TODO IDataFlowDiagram			
			logger.debug("IDataFlowDiagramの判定をスキップ");
			
			//TODO IERDiagram			
			logger.debug("IERDiagramの判定をスキップ");
			
			//TODO IMatrixDiagram			
			logger.debug("IMatrixDiagramの判定をスキップ");
			
			//TODO IRequirementDiagram		
			logger.debug("IRequirementDiagramの判定をスキップ");
			
			//TODO IComponentDiagram			
			logger.debug("IComponentDiagramの判定をスキップ");
			
			//TODO IDeploymentDiagram			
			logger.debug("IDeploymentDiagramの判定をスキップ");
			
			
			// Every other diagram falls back to this class's own naming, and so does a null
			// diagram, since instanceof is false for null; the debug calls above only log and
			// change nothing.
			return getShapeKindName(presentation);
		}
	}
	
	/**
	 * 図形名を返す。
	 * @param presentation
	 * @return 図形名
	 */
	public String getShapeKindName(Presentation presentation) {
		// The four structure-diagram kinds are tested ahead of getBasicKindName, so for an object
		// that would also pass one of the basic checks, the structure name wins.
		if (presentation instanceof ConnectorPresentation) {
			return "Connector";
		} else if (presentation instanceof PartPresentation) {
			return "Part";
		} else if (presentation instanceof PortPresentation) {
			return "Port";
		} else if (presentation instanceof FramePresentation) {
			return "Frame";
		}
		return getBasicKindName(presentation);
	}

	/**
	 * 基本的な図形名を返す。該当しない場合は空文字。
	 * @param presentation
	 * @return	基本名
	 */
	public String getBasicKindName(Presentation presentation) {
		
		// The first passing test decides the name, so order matters: Note comes before NoteAnchor
		// and Text, and a text that were also a rect would be named "Text". Anything matching none
		// of the branches gets the empty string.
		if (presentation instanceof NotePresentation) {
			return "Note";
		} else if (presentation instanceof NoteAnchorPresentation) {
			return "NoteAnchor";
		} else if (presentation instanceof TextPresentation) {
			return "Text";
		} else if (presentation instanceof RectPresentation && !(presentation instanceof LabelPresentation)) {
			// Comparing with the literal first means a null result from ac.j names the shape
			// "Rectangle" instead of throwing; only the exact string "oval" gives "Oval".
			String rectType = ac.j(presentation);
			if ("oval".equals(rectType)) {
				return "Oval";
			} else {
				return "Rectangle";
			}
		} else if (presentation instanceof ImagePresentation) {
			return "Image";
		} else if (presentation instanceof LinePresentation) {
			if (presentation instanceof PolyLinePresentation) {
				// Worked cases: a PolyLinePresentation whose ac.E value is "highlighter" is named
				// "Highlighter". One with any other value, or with null, is "FreeHand", and a line
				// that is not a poly line is "Line".
				String lineType = ac.E(presentation);
				if ("highlighter".equals(lineType)) {
					return "Highlighter";
				} else {
					return "FreeHand";
				}
			} else {
				return "Line";
			}
		}
		return "";
	}

	/**
	 * プロパティを取得
	 * @param presentation
	 * @return プロパティ
	 */
	public HashMap<String, String> getProperties(Presentation presentation) {
		
		// Entries are added in a fixed order and HashMap.put replaces, so a later block overwrites
		// an earlier one for the same key. NAME_VISIBILITY, for instance, ends with the value from
		// the last applicable block among Port, Part, Path, InstanceSpecification, Object and
		// ObjectNode, and the Rect block overwrites line settings written by the Path/Line block.
		HashMap<String, String> properties = Maps.newHashMap();
		
		/** 一般的な値 */
		{
			/* プロパティ値を全て追加 */
			Map<? extends String, ? extends String> values = presentation.Cv();
			// The base entries come from Cv(); a null map is skipped, so only the computed entries
			// below are returned. A null presentation fails here with NullPointerException before
			// anything is added.
			if (values != null) {
				properties.putAll(values);
			}
		/* プロパティ値から取得できないものを追加 */
			if (presentation instanceof Presentation) {
				// Written for every presentation, replacing any entry of the same key copied from
				// Cv(). The colour values are whatever String.valueOf makes of the ac results, so
				// a null result is stored as the text "null".
				properties.put(Key.STEREOTYPE_VISIBILITY,	getStereotypeVisibilityString(presentation));
				// The cast requires the presentation to also be a DiagramElement; one that is not
				// raises ClassCastException and no map is returned.
				properties.put(Key.FILL_COLOR,				String.valueOf(ac.I((DiagramElement) presentation)));
				properties.put(Key.FONT_COLOR, 				String.valueOf(ac.p(presentation)));
			}
			
			if (presentation instanceof JomtPresentation) {
				properties.put(Key.CONSTRAINT_VISIBILITY,	String.valueOf(((JomtPresentation) presentation).ali()));
				// The notation code from alt() is stored as a name, not a number: 2 gives
				// "customized", 1 gives "icon" and any other code gives "normal", matching the
				// names setProperty accepts back.
				properties.put(Key.NOTATION_TYPE,			getNotationTypeName(((JomtPresentation) presentation).alt()));
			}
			
			if (presentation instanceof BinaryRelationNameDirectionPresentation) {
				properties.put(Key.NAME_DIRECTION_VISIBILITY, 	String.valueOf(((BinaryRelationNameDirectionPresentation) presentation).KY()));
				properties.put(Key.NAME_DIRECTION_REVERSE, 		String.valueOf(((BinaryRelationNameDirectionPresentation) presentation).KZ()));
			}
			
			if (presentation instanceof PathPresentation
					|| presentation instanceof LinePresentation) {
				// Paths and lines share these five style entries. ac.k supplies LINE_SHAPE, which
				// setProperty accepts back only for a PathPresentation, through
				// SetLineShapeCommand.
				properties.put(Key.LINE_SHAPE, 			String.valueOf(ac.k(presentation)));
				properties.put(Key.LINE_COLOR, 			String.valueOf(ac.J((DiagramElement) presentation)));
				properties.put(Key.LINE_WIDTH, 			String.valueOf(ac.g(presentation)));
				properties.put(Key.LINE_TYPE, 			String.valueOf(ac.i(presentation)));
				properties.put(Key.LINE_ARROW_TYPE, 	String.valueOf(ac.h(presentation)));
				
				//TODO if (TODO test if properties are data flow)			
				logger.debug("プレゼンテーションのモデルデータがデータフローの場合の処理をスキップ");
				
				if (presentation instanceof PolyLinePresentation
						&& "highlighter".equals(ac.E(presentation))) {
					// Only a highlighter poly line gets the ALPHA entry; because of the else-if, a
					// presentation meeting that test never also gets ANNOTATED_ELEMENT.
					properties.put(Key.ALPHA, 	String.valueOf(ac.f(presentation)));
				}
				else if (presentation instanceof NoteAnchorPresentation) {
					// A note anchor records the ID that the ecore helper's getID returns for the
					// object from aol(), so the map holds an identifier string rather than the
					// element itself.
					properties.put(Key.ANNOTATED_ELEMENT, net.astah.emf.common.ecore.l.getID(((NoteAnchorPresentation) presentation).aol()));
				}
				
				// SHARED is written as the text "true" or "false" from NA(), for generalization
				// and containment lines only; the two branches apply the same logic to the two
				// types.
				if (presentation instanceof GeneralizationPresentation) {
					GeneralizationPresentation g = ((GeneralizationPresentation) presentation);
					if(g.NA()) {
						properties.put(Key.SHARED, Boolean.TRUE.toString());
					}
					else {
						properties.put(Key.SHARED, Boolean.FALSE.toString());
					}
				}
				else if (presentation instanceof ContainmentPresentation) {
					ContainmentPresentation c = ((ContainmentPresentation) presentation);
					if(c.NA()) {
						properties.put(Key.SHARED, Boolean.TRUE.toString());
					}
					else {
						properties.put(Key.SHARED, Boolean.FALSE.toString());
					}
				}
				
			}
			
			if (presentation instanceof LabelPresentation) {
				// Label presentations report AUTO_RESIZE from alG() and VISIBILITY from Ln();
				// VISIBILITY is the key setProperty uses to show or hide the label.
				properties.put(Key.AUTO_RESIZE, 			getAutoResizeString(presentation));
				properties.put(Key.VISIBILITY, 				getLabelVisibilityString(presentation));
				
				if (presentation instanceof TextPresentation
						&& !(presentation instanceof MMTopicPresentation)) {
					
					// Aliases are read only for text presentations that are not mind-map topics,
					// the same condition setProperty applies before writing ALIAS1 or ALIAS2.
					properties.put(Key.ALIAS1,	AliasAccessor.getAlias1(presentation));
					properties.put(Key.ALIAS2,	AliasAccessor.getAlias2(presentation));
				}
			}
			
			if (presentation instanceof StatePresentation) {
				properties.put(Key.ACTION_VISIBILITY,		String.valueOf(((StatePresentation) presentation).arq()));
			}
			
			if (presentation instanceof LifelinePresentation) {
				properties.put(Key.LIFELINE_LENGTH,			String.valueOf(((LifelinePresentation) presentation).aml()));
			}
			
			if (presentation instanceof SequenceMessagePresentation) {
				SequenceMessagePresentation message = (SequenceMessagePresentation) presentation;
				properties.put(Key.PARAMETER_VISIBILITY,							String.valueOf(message.aoI()));
				properties.put(Key.PARAMETER_TYPE_VISIBILITY,						String.valueOf(message.aoJ()));
				properties.put(Key.OPERATION_PARAMETER_DIRECTIONKIND_VISIBILITY,	String.valueOf(message.aoK()));
				properties.put(Key.RETURN_VALUE_VARIABLE_VISIBILITY,				String.valueOf(message.aqq()));
				properties.put(Key.RETURN_VALUE_VISIBILITY,							String.valueOf(message.aqr()));
				// removePointSuffix turns "name.point.x" into "name", so putLabelPoint writes
				// "name.point.x" and "name.point.y" for the message label. These are the same keys
				// the transition block writes with Key.NAME and that setProperty matches when
				// moving the label.
				putLabelPoint(	properties, 
								removePointSuffix(Key.NAME_POINT_X),	
								message.MW());
			}
			
			if (presentation instanceof PortPresentation) {
				properties.put(Key.NAME_VISIBILITY,			String.valueOf(((PortPresentation) presentation).Ls()));
				properties.put(Key.BASE_VISIBILITY,			String.valueOf(((PortPresentation) presentation).aoN()));
				properties.put(Key.MULTIPLICITY_VISIBILITY, 	String.valueOf(((PortPresentation) presentation).KR()));
			}
			
			if (presentation instanceof PartPresentation) {
				properties.put(Key.NAME_VISIBILITY,			String.valueOf(((PartPresentation) presentation).Ls()));
				properties.put(Key.BASE_VISIBILITY,			String.valueOf(((PartPresentation) presentation).aoN()));
			}
			
			if (presentation instanceof PathPresentation) {
				// Path name visibility comes from the label that MW() returns, the same label
				// setProperty changes through MW().bp for this key.
				properties.put(Key.NAME_VISIBILITY,			String.valueOf(((PathPresentation) presentation).MW().Ln()));
			}
			
			if (presentation instanceof InstanceSpecificationPresentation) {
				InstanceSpecificationPresentation instanceSpecification = (InstanceSpecificationPresentation) presentation;
				properties.put(Key.NAME_VISIBILITY,				String.valueOf(instanceSpecification.Ls()));
				properties.put(Key.BASE_VISIBILITY,				String.valueOf(instanceSpecification.OI()));
				properties.put(Key.SLOT_VISIBILITY,				String.valueOf(instanceSpecification.LG()));
				properties.put(Key.SLOT_VALUE_VISIBILITY,		String.valueOf(instanceSpecification.OJ()));
				properties.put(Key.NO_VALUE_SLOT_VISIBILITY,	String.valueOf(instanceSpecification.OM()));
			}
			
			if (presentation instanceof ObjectPresentation) {
				properties.put(Key.NAME_VISIBILITY,			String.valueOf(((ObjectPresentation) presentation).Ls()));
				properties.put(Key.BASE_VISIBILITY,			String.valueOf(((ObjectPresentation) presentation).aop()));
			}
			
			if (presentation instanceof UseCasePresentation) {
				properties.put(Key.NAME_IN_OVAL,			getNameInOvalString(presentation));
			}
			
			if (presentation instanceof ObjectNodePresentation) {
				properties.put(Key.NAME_VISIBILITY,			getNameVisibilityString(presentation));
				properties.put(Key.BASE_VISIBILITY,			getBaseVisibilityString(presentation));
			}
			
			if (presentation instanceof ClassifierPresentation) {
				logger.debug("ClassifierPresentationの処理をスキップ");
			}
			
			if (presentation instanceof CombinedFragmentPresentation) {
				throw new UnsupportedOperationException("CombinedFragmentPresentationの場合未実装です");
			}
			
			if (presentation instanceof ReturnTypeVisibilityChangeable) {
				// These four capability interfaces are tested with separate ifs, not else-if,
				// because one presentation may implement several of them and then gets every
				// matching entry.
				properties.put(Key.OPERATION_RETURN_TYPE_VISIBILITY,	String.valueOf(((ReturnTypeVisibilityChangeable) presentation).aqp()));
			}
			
			if (presentation instanceof ParameterVisibilityChangeable) {
				ParameterVisibilityChangeable p = (ParameterVisibilityChangeable) presentation;
				properties.put(Key.OPERATION_PARAMETER_DIRECTION_KIND_VISIBILITY,	String.valueOf(p.aoK()));
				properties.put(Key.OPERATION_PARAMETER_TYPE_VISIBILITY,				String.valueOf(p.aoJ()));
				properties.put(Key.OPERATION_PARAMETER_VISIBILITY,					String.valueOf(p.aoI()));
			}
			
			if (presentation instanceof OperationStereotypeChangeable) {
				properties.put(Key.OPERATION_STEREOTYPE_VISIBILITY,	 				String.valueOf(((OperationStereotypeChangeable) presentation).aoC()));
			}
			
			if (presentation instanceof OperationConstraintChangeable) {
				properties.put(Key.OPERATION_CONSTRAINT_VISIBILITY,	 				String.valueOf(((OperationConstraintChangeable) presentation).aoB()));
			}
			
			
			//TODO if(TODO test if entity types)			
			logger.debug("EREntityPresentationの処理をスキップ");
			
			//TODO if(TODO test if relationship type)		
			logger.debug("ERRelationshipPresentationの処理をスキップ");
			
			// Only one of these three branches runs. A ConnectorPresentation gets the multiplicity
			// and role-name entries, and a TransitionPresentation reaches its label-point block
			// only when it is neither of the first two types.
			if (presentation instanceof ConnectorPresentation) {
				properties.put(Key.MULTIPLICITY_VISIBILITY,	String.valueOf(((AssociationPresentation) presentation).KR()));
				properties.put(Key.ROLL_NAME_VISIBILITY,	String.valueOf(((AssociationPresentation) presentation).KS()));
			}
			else if (presentation instanceof AssociationPresentation) {
				logger.debug("AssociationPresentationの処理をスキップ");
			}
			else if (presentation instanceof TransitionPresentation) {
				TransitionPresentation t = (TransitionPresentation) presentation;
				putLabelPoint(properties, Key.NAME, t.MW());
			}
			
			if (presentation instanceof PathVisibilityChangeable) {
				// The numeric level from aoX() is stored by name: 0 is "none", 1 is "up_one_level"
				// and 2 is "full". Any other number writes nothing here, so the entry is absent
				// unless Cv() supplied one. setProperty maps the names back to the same numbers.
				if (((PathVisibilityChangeable) presentation).aoX() == 0) {
					properties.put(Key.NAMASPACE_VISIBILITY, "none");
				}
				else if (((PathVisibilityChangeable) presentation).aoX() == 1) {
					properties.put(Key.NAMASPACE_VISIBILITY, "up_one_level");
				}
				else if (((PathVisibilityChangeable) presentation).aoX() == 2) {
					properties.put(Key.NAMASPACE_VISIBILITY, "full");
				}
			}
			
			if (presentation instanceof StatePresentation) {
				properties.put(Key.ACTION_VISIBILITY, 	String.valueOf(((StatePresentation) presentation).arq()));
			}
			
			if (presentation instanceof TextPresentation) {
				// All five font entries come from the one value returned by ac.m. Only the size
				// and the two flags go through String.valueOf, so the name and style are stored
				// exactly as returned.
				net.astah.jomt.jutil.t fontInfo = ac.m(presentation);
				properties.put(Key.FONT_NAME, 			fontInfo.lw());
				properties.put(Key.FONT_STYLE, 			fontInfo.bhh());
				properties.put(Key.FONT_SIZE, 			String.valueOf(fontInfo.bhi()));
				properties.put(Key.FONT_STRUCKTHROUGH, 	String.valueOf(fontInfo.bhj()));
				properties.put(Key.FONT_UNDERLINED, 		String.valueOf(fontInfo.Gj()));
			}
			
			if (presentation instanceof RectPresentation) {
				// RECT_TYPE and LINE_TYPE are stored as returned, without String.valueOf, so a
				// null result stays a null map value here, whereas the Path/Line block stores the
				// text "null".
				properties.put(Key.RECT_TYPE, 		ac.j(presentation));
				properties.put(Key.LINE_WIDTH, 		String.valueOf(ac.g(presentation)));
				properties.put(Key.LINE_TYPE, 		ac.i(presentation));
				properties.put(Key.LINE_COLOR, 		String.valueOf(ac.J((DiagramElement) presentation)));
			}
			
			if (presentation instanceof ImagePresentation) {

			}
			
			if (presentation instanceof PackagePresentation) {
				// WITH_IN_BODY_NAME mirrors the setter in setProperty's package branch, which
				// calls cc with the parsed boolean.
				properties.put(Key.WITH_IN_BODY_NAME, String.valueOf(((PackagePresentation) presentation).aoH()));
			}
			
			logger.debug("SubsystemPresentationであるかの判定をスキップ");
		}
		
		/** マインドマップ特有の値 */
		if (presentation instanceof MMTopicPresentation) {
			throw new UnsupportedOperationException("MMTopicPresentationの場合未実装です");
		}
		
		if (net.astah.jomt.jutil.E.ce(presentation)) {
			// Icons are listed only when E.ce passes for the presentation. The strings from app()
			// are joined with commas, so ["a","b"] becomes "a,b" and a null list becomes the empty
			// string.
			properties.put(Key.ICONS, joinList(presentation.app(), ","));
		}
		
		if (presentation instanceof MMEdgePresentation) {
			throw new UnsupportedOperationException("MMEdgePresentationの場合未実装です");
		}
		
		if (presentation instanceof MMBoundaryPresentation) {
			throw new UnsupportedOperationException("MMBoundaryPresentationの場合未実装です");
		}
		
		if (presentation instanceof MMLinkPresentation) {
			throw new UnsupportedOperationException("MMLinkPresentationの場合未実装です");
		}
		
		if (presentation instanceof MMTopicPresentation
				&& !properties.containsKey(Key.SUB_TOPIC_VISIBILITY)) {
			
			properties.put(Key.SUB_TOPIC_VISIBILITY, String.valueOf(!((MMTopicPresentation) presentation).anu()));
		}
		
		// Group entries are added only when the key is still absent, so values already copied from
		// Cv() take priority over the live getters. Direction maps Nu() 0 to "vertical" and 1 to
		// "horizontal"; any other code adds no direction. The bundled point is added only when
		// neither of its two keys is present, so both coordinates come from the same Nv() call.
		if (presentation instanceof GeneralizationGroupPresentation) {
			GeneralizationGroupPresentation g = (GeneralizationGroupPresentation) presentation;
			
			// direction
			if (!properties.containsKey(Key.DIRECTION)) {
				if(g.Nu() == 0) {
					properties.put(Key.DIRECTION, Key.VERTICAL);
				}
				else if(g.Nu() == 1) {
					properties.put(Key.DIRECTION, Key.HORIZONTAL);
				}
			}
			
			// bundled point
			if (!properties.containsKey(Key.BUNDLED_POINT_X) && !properties.containsKey(Key.BUNDLED_POINT_Y)) {
				net.astah.golf.geom2D.e bundledPoint = g.Nv();	// get point
				properties.put(Key.BUNDLED_POINT_X, String.valueOf(bundledPoint.x));
				properties.put(Key.BUNDLED_POINT_Y, String.valueOf(bundledPoint.y));
			}
			
			// source end
			if (!properties.containsKey(Key.SOURCE_END_X) && !properties.containsKey(Key.SOURCE_END_Y)) {
				// Like the bundled point, both source-end entries are written together or not at
				// all, so the map never pairs one coordinate from Ld() or Le() with one copied
				// from Cv().
				properties.put(Key.SOURCE_END_X, String.valueOf(g.Ld()));
				properties.put(Key.SOURCE_END_Y, String.valueOf(g.Le()));
			}
		}
		else if (presentation instanceof ContainmentGroupPresentation) {
			// Containment groups follow the same rules as generalization groups above; because of
			// the else-if, an object passing both tests is read only as a generalization group.
			ContainmentGroupPresentation c = (ContainmentGroupPresentation) presentation;
			
			// direction
			if (!properties.containsKey(Key.DIRECTION)) {
				if(c.Nu() == 0) {
					properties.put(Key.DIRECTION, Key.VERTICAL);
				}
				else if(c.Nu() == 1) {
					properties.put(Key.DIRECTION, Key.HORIZONTAL);
				}
			}
			
			// bundled point
			if (!properties.containsKey(Key.BUNDLED_POINT_X) && !properties.containsKey(Key.BUNDLED_POINT_Y)) {
				net.astah.golf.geom2D.e bundledPoint = c.Nv();	// get point
				properties.put(Key.BUNDLED_POINT_X, String.valueOf(bundledPoint.x));
				properties.put(Key.BUNDLED_POINT_Y, String.valueOf(bundledPoint.y));
			}
			
			// source end
			if (!properties.containsKey(Key.SOURCE_END_X) && !properties.containsKey(Key.SOURCE_END_Y)) {
				properties.put(Key.SOURCE_END_X, String.valueOf(c.Ld()));
				properties.put(Key.SOURCE_END_Y, String.valueOf(c.Le()));
			}
		}
		
		return properties;
	}

	/**
	 * マインドマップの図形からプロパティを取得
	 * @param element
	 * @return プロパティ
	 */
	public HashMap<String, String> getMindMapProperties(MMDiagramElement element) {
		// Every entry goes through String.valueOf, so missing style values appear as the text
		// "null" rather than as absent keys. The base entries are written for any element. Fill
		// colour and auto-resize are added only for MMShape, font colour and sub-topic visibility
		// only for MMTopicShape, and an MMEdge's font colour comes from its labels.
		HashMap<String, String> map = new HashMap<>();
		
		map.put(Key.LINE_COLOR, String.valueOf		(MindMapElementStyles.getLineColor(element)));
		map.put(Key.SHAPE, String.valueOf			(MindMapElementStyles.getShape(element)));
		map.put(Key.LINE_TYPE, String.valueOf		(MindMapElementStyles.getLineType(element)));
		map.put(Key.LINE_WIDTH, String.valueOf		(MindMapElementStyles.getLineWidth(element)));
		map.put(Key.LINE_ARROW_TYPE, String.valueOf	(MindMapElementStyles.getLineArrowType(element)));
		
		// Font
		net.astah.jomt.jutil.t fontInfo = MindMapElementStyles.getFont(element);
		map.put(Key.FONT_SIZE, String.valueOf(fontInfo.bhi()));
		map.put(Key.FONT_NAME, String.valueOf(fontInfo.lw()));	
		map.put(Key.FONT_STYLE,String.valueOf(fontInfo.bhh()));	

		if (element instanceof MMShape) {
			map.put(Key.FILL_COLOR, String.valueOf										(MindMapElementStyles.getFillColor(element)));
			map.put(Key.AUTO_RESIZE, String.valueOf										(((MMShape) element).bSR()));
		}
		
		if (element instanceof MMTopicShape) {
			map.put(Key.FONT_COLOR, String.valueOf										(MindMapElementStyles.getFontColor(element)));
			// The stored value is the negation of anu(), so "true" corresponds to anu() being
			// false; setMindMapProperty keeps this inversion by calling bV with the negated value.
			map.put(Key.SUB_TOPIC_VISIBILITY, String.valueOf							(!((MMTopicShape) element).anu()));
		}
		
		if (element instanceof MMEdge) {
			// 最初のラベルの文字色を使う
			for (Iterator iterator = ((MMEdge) element).bRc().iterator(); iterator.hasNext();) {
				// Only the first MMLabel among bRc() contributes, because the loop breaks after
				// it; an edge with no label child gets no FONT_COLOR entry at all.
				MMDiagramElement mmDiagramElement = (MMDiagramElement) iterator.next();
				if (mmDiagramElement instanceof MMLabel) {
					net.astah.golf.widget.e color = MindMapElementStyles.getLabelFontColor((MMLabel) mmDiagramElement);
					if (color == null || ((color instanceof ColorWrapper) && ((ColorWrapper) color).getColor() == null)) {
						// A missing colour, or a ColorWrapper holding no Color, is replaced by
						// parseColor("#000000"). That string has seven characters, so Long.decode
						// gives 0 and the result is an opaque black ColorWrapper.
						color = parseColor("#000000");
					}
					map.put(Key.FONT_COLOR, String.valueOf(color));
					break;
				}
			}
		}
		
		return map;
	}

	/**
	 * typeで指定されたステレオタイプの表示状態を取得
	 * @param presentation
	 * @param type
	 * @return 表示状態。該当しない場合はnull
	 */
	public Boolean getStereotypeVisibility(Presentation presentation, String type) {
		
		/* null だったら、すぐに終了する */
		if (type == null || type.isEmpty()) {
			// A null or empty type returns null at once, the same value as when no property name
			// matches, so callers cannot tell the two cases apart.
			return null;
		}
		
		// Keys of apw() are matched exactly against type. Map keys are unique, so at most one
		// entry can match, and the method returns on it.
		Map<String, EObject> properties = presentation.apw();
		/* 指定のstereotype valueが対象のプロパティ名だった場合 */
		for (Map.Entry<String, EObject> property : properties.entrySet()) {
			String stereotypeName = property.getKey();
			if (type.equals(stereotypeName)) {
				/* ステレオタイプのIDに変換する */
				EObject value = property.getValue();
				if (value != null) {
					// When the entry's value resolves to a UML Stereotype through
					// UMLUtil.getStereotype, its ID replaces the key as the name passed to eZ;
					// otherwise, including when the value is null, the key itself is passed.
					Stereotype stereotype = UMLUtil.getStereotype(value);
					if (stereotype != null) {
						stereotypeName = net.astah.emf.common.ecore.l.getID(stereotype);
					}
				}
				return presentation.eZ(stereotypeName);
			}
		}
		return null;
	}
	
	/**
	 * 一覧にする
	 * @param list
	 * @param separator
	 * @return 連結した文字列
	 */
	String joinList(List<String> list, String separator) {
		// Worked cases with separator ",": ["a","b","c"] gives "a,b,c", ["a"] gives "a" with no
		// separator, and an empty or null list gives the empty string. Elements are appended as
		// they are, so a null element becomes "null".
		StringBuilder sb = new StringBuilder();
		
		if (list == null) {
			return sb.toString();
		}
		
		for (Iterator<String> it = list.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}
	
	private String removePointSuffix(String key) {
		// The last character picks the suffix: "name.point.x" ends in x and gets ".point.x", and
		// anything else gets ".point.y". replaceFirst reads the suffix as a regular expression
		// whose dots match any character; for "name.point.x" the result is "name".
		String suffix = "." + (key.endsWith("x") ? Key.POINT_X : Key.POINT_Y);
		return key.replaceFirst(suffix, "");
	}

	private String getNotationTypeName(int type) {
		// The inverse of the NotationTypeName check in setProperty: 2 gives customized, 1 gives
		// icon, and every other value, including 0 and negatives, gives normal.
		return type == 2	? NotationTypeName.customized :
			   type == 1	? NotationTypeName.icon :
							  NotationTypeName.normal;
	}

	/**
	 * Writes the two point entries from ale() only when the label exists, is shown according to
	 * Ln(), and has non-empty text. In any other case nothing is written, so readers of the map
	 * must allow these keys to be absent.
	 */
	private void putLabelPoint(HashMap<String, String> properties, String key, LabelPresentation p) {
		//key.point.x とx,yどちらのpointも入る
		if (p == null) {
			return;
		}
		if (!p.Ln()) {
			return;
		}
		if (p.getLabel().equals("")) {
			return;
		}

		properties.put(key + ".point.x", String.valueOf(p.ale().x));
		properties.put(key + ".point.y", String.valueOf(p.ale().y));
	}

	@SuppressWarnings("rawtypes")
	private String joinObjects(List collection) {
		if (collection == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Iterator it = collection.iterator(); it.hasNext();) {
			sb.append(it.next().toString());
			if (it.hasNext()) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	private String getStereotypeVisibilityString(Presentation p) {
		return String.valueOf(p.api());
	}

	/**
	 * These small helpers cast without checking; each is called only inside a getProperties block
	 * that has already tested for the matching type.
	 */
	private String getNameInOvalString(Presentation p) {
		return String.valueOf(((UseCasePresentation) p).ast());
	}

	private String getNameVisibilityString(Presentation p) {
		return String.valueOf(((ObjectNodePresentation) p).Ls());
	}

	private String getBaseVisibilityString(Presentation p) {
		return String.valueOf(((ObjectNodePresentation) p).aop());
	}

	private String getAutoResizeString(Presentation p) {
		return String.valueOf(((LabelPresentation) p).alG());
	}

	private String getLabelVisibilityString(Presentation p) {
		return String.valueOf(((LabelPresentation) p).Ln());
	}

	
	/**
	 * プロパティの値を変更する
	 * @param presentation
	 * @param key
	 * @param value
	 * @throws InvalidEditingException 
	 */
	public void setProperty(Presentation presentation, String key, String value)
			throws InvalidEditingException {
		
		/* 塗り色・線色はコマンドで設定する */
		if (Key.FILL_COLOR.equals(key) || Key.LINE_COLOR.equals(key)) {
			
			// Colour keys are handled before the general null and empty checks. A null value makes
			// parseColor return null, which is reported as parameterError, and the method returns
			// once the command has run.
			net.astah.golf.widget.e color = parseColor(value);
			
			if (color == null) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			
			// The condition lets LINE_COLOR through for any presentation but FILL_COLOR only for a
			// RectPresentation or CellPresentation; a fill colour on a line presentation, for
			// example, is rejected.
			if ((!(Key.FILL_COLOR.equals(key))
					|| (presentation instanceof RectPresentation
						|| presentation instanceof CellPresentation))) {
				SetColorCommand command;

				if (Key.FILL_COLOR.equals(key)) {
					command = new SetColorCommand();
				} else {
					// SetLineColorCommand is held in a SetColorCommand variable, so both keys
					// share the setup calls below and differ only in the command class.
					command = new SetLineColorCommand();
				}

				command.N(false);
				command.c(new Presentation[] { presentation });
				command.k(color);

				command.execute();
			} else {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			return;
		}
		
		/* 引数のキーまたはバリューがnull、空の場合、または設定できないキーの場合は例外 */
		if (key == null || key.equals("") || value == null || value.equals("")
				|| key.equals(Key.IMAGE_DATA)
				|| key.equals("frame.model_element_type_visibility")
				|| key.equals("frame.diagram_name_visibility")
				|| key.equals(Key.FONT_NAME)
				|| key.equals(Key.FONT_STYLE)
				|| key.equals(Key.FONT_SIZE)
				|| key.equals(Key.FONT_STRUCKTHROUGH)
				|| key.equals(Key.FONT_UNDERLINED)) {
			// Past this check, key and value are both non-null and non-empty, which the later
			// value.equals and key.equals calls rely on. The image data, frame visibility and font
			// keys are refused outright here, even though getProperties reports the font keys.
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		
		// Line width, line type, arrow type and rect type go through a style command built by
		// createStyleValueCommand. LINE_SHAPE is not in this list; it is accepted only in the
		// PathPresentation branch further down.
		if (Arrays.asList(new String[] {
						Key.LINE_WIDTH, Key.LINE_TYPE,
						Key.LINE_ARROW_TYPE, Key.RECT_TYPE	}
					).contains(key)) {
			
			SetStyleValueCommand command = createStyleValueCommand(key);

			// Both checks on the command must pass before anything changes: D receives the
			// presentation and key, and hP receives the value. If either fails, the presentation
			// is left untouched.
			if (command == null
					|| (!(command.D(presentation, key)))
					|| (!(command.hP(value)))) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			command.N(false);
			command.J(new DiagramElement[] { presentation });
			command.bz(value);

			command.execute();

		} else if (key.equals(Key.ACTION_VISIBILITY)) {
			// A non-state presentation is skipped here without error; the ACTION_VISIBILITY branch
			// in the chain further down then rejects it.
			if (presentation instanceof StatePresentation) {
				if (value.equals("true")
						|| value.equals("false")) {
					((StatePresentation) presentation).cv(
							Boolean.valueOf(value));
				} else {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			}
		}

		// The blocks from here on are separate ifs, so after a key is handled the method keeps
		// testing, and a key that no block recognises returns without change or error. Namespace
		// names map back to the numbers getProperties reads: "up_one_level" to 1, "full" to 2 and
		// "none" to 0; anything else is parameterError.
		if ((presentation instanceof PathVisibilityChangeable)
				&& (key.equals(Key.NAMASPACE_VISIBILITY))) {
			if (value.equals("up_one_level")) {
				((PathVisibilityChangeable) presentation)
						.cl(1);
			} else if (value.equals("full")) {
				((PathVisibilityChangeable) presentation)
						.cl(2);
			} else {
				if (!(value.equals("none"))) {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
				((PathVisibilityChangeable) presentation).cl(0);
			}
		}

		if ((presentation instanceof ReturnTypeVisibilityChangeable)
				&& (key.equals(Key.OPERATION_RETURN_TYPE_VISIBILITY))) {
			if ((value.equals("true")) || (value.equals("false"))) {
				((ReturnTypeVisibilityChangeable) presentation)
						.cr(Boolean.valueOf(value).booleanValue());
			} else {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}

		if ((presentation instanceof ParameterVisibilityChangeable)) {
			if (key.equals(Key.OPERATION_PARAMETER_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					((ParameterVisibilityChangeable) presentation)
							.cd(Boolean.valueOf(value).booleanValue());
				} else {
					throw new InvalidEditingException("parameterError","Parameter should be set correctly.");}
			} else if (key.equals(Key.OPERATION_PARAMETER_TYPE_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					((ParameterVisibilityChangeable) presentation)
							.ce(Boolean.valueOf(value).booleanValue());
				} else {
					throw new InvalidEditingException("parameterError","Parameter should be set correctly.");
				}
			} else if (key.equals(Key.OPERATION_PARAMETER_DIRECTION_KIND_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					((ParameterVisibilityChangeable) presentation).cf(Boolean.valueOf(value).booleanValue());
				} else {
					throw new InvalidEditingException("parameterError","Parameter should be set correctly.");
				}
			}
		}

		if ((presentation instanceof OperationStereotypeChangeable)
				&& (key.equals(Key.OPERATION_STEREOTYPE_VISIBILITY))) {
			if ((value.equals("true")) || (value.equals("false"))) {
				((OperationStereotypeChangeable) presentation)
						.cb(Boolean.valueOf(value).booleanValue());
			} else {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}

		if ((presentation instanceof OperationConstraintChangeable)
				&& (key.equals(Key.OPERATION_CONSTRAINT_VISIBILITY))) {
			if ((value.equals("true")) || (value.equals("false"))) {
				((OperationConstraintChangeable) presentation)
						.ca(Boolean.valueOf(value).booleanValue());
			} else {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}

		if ((presentation instanceof BinaryRelationNameDirectionPresentation)) {
			if (key.equals(Key.NAME_DIRECTION_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					((BinaryRelationNameDirectionPresentation) presentation)
							.bo(Boolean.valueOf(value).booleanValue());
				} else {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key.equals(Key.NAME_DIRECTION_REVERSE)) {
				// The reverse flag accepts only the strings "0" and "1", which are parsed and
				// passed to bE as an int; "true" or "2" is rejected.
				if ((value.equals(Integer.toString(0)))
						|| (value.equals(Integer.toString(1)))) {
					((BinaryRelationNameDirectionPresentation) presentation)
							.bE(Integer.parseInt(value));
				} else {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			}
		}

		// From here, an if/else-if chain acts on at most one key. Within each branch the value
		// must be exactly "true" or "false" (case-sensitive) and the presentation one of the
		// listed types, or parameterError is thrown.
		if (key.equals(Key.MULTIPLICITY_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof PortPresentation)) {
					((PortPresentation) presentation).bj(Boolean
							.valueOf(value).booleanValue());
				} else if ((presentation instanceof ConnectorPresentation)) {
					((ConnectorPresentation) presentation).bj(Boolean
							.valueOf(value).booleanValue());
				} else {
					throw new InvalidEditingException("parameterError"
							,"Parameter should be set correctly.");
				}
			} else {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.ROLL_NAME_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof ConnectorPresentation)) {
					((ConnectorPresentation) presentation).bk(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.BASE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				// Types are tried in the order Port, Part, Object, InstanceSpecification,
				// ObjectNode, and the first match supplies the setter: Port and Part use ch, while
				// Object and ObjectNode use bX.
				if ((presentation instanceof PortPresentation)) {
					((PortPresentation) presentation).ch(Boolean.valueOf(
							value).booleanValue());
				} else if ((presentation instanceof PartPresentation)) {
					((PartPresentation) presentation).ch(Boolean
							.valueOf(value).booleanValue());
				} else if ((presentation instanceof ObjectPresentation)) {
					((ObjectPresentation) presentation).bX(Boolean
							.valueOf(value).booleanValue());
				} else if ((presentation instanceof InstanceSpecificationPresentation)) {
					((InstanceSpecificationPresentation) presentation)
							.bP(Boolean.valueOf(value).booleanValue());
				} else if ((presentation instanceof ObjectNodePresentation)) {
					((ObjectNodePresentation) presentation).bX(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.SLOT_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof InstanceSpecificationPresentation)) {
					((InstanceSpecificationPresentation) presentation)
							.bu(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.SLOT_VALUE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof InstanceSpecificationPresentation)) {
					((InstanceSpecificationPresentation) presentation)
							.bQ(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.NO_VALUE_SLOT_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof InstanceSpecificationPresentation)) {
					((InstanceSpecificationPresentation) presentation)
							.bR(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.ACTION_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof StatePresentation)) {
					((StatePresentation) presentation).cv(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.PARAMETER_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof SequenceMessagePresentation)) {
					((SequenceMessagePresentation) presentation)
							.cd(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.PARAMETER_TYPE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof SequenceMessagePresentation)) {
					((SequenceMessagePresentation) presentation)
							.ce(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.OPERATION_PARAMETER_DIRECTIONKIND_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof SequenceMessagePresentation)) {
					((SequenceMessagePresentation) presentation)
							.cf(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.RETURN_VALUE_VARIABLE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof SequenceMessagePresentation)) {
					((SequenceMessagePresentation) presentation)
							.cs(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.RETURN_VALUE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				if ((presentation instanceof SequenceMessagePresentation)) {
					((SequenceMessagePresentation) presentation)
							.ct(Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}
		/** マインドマップ */
		else if (key.equals(Key.SHAPE)) {
			throw new UnsupportedOperationException("key.equals(Key.SHAPE)の場合未実装です");
		} else if (key.equals(Key.ICONS)) {
			// Only mind-map topics accept ICONS; other presentations get parameterError before the
			// icon list is touched.
			if (!(presentation instanceof MMTopicPresentation)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			MMTopicPresentation mmPresentation = (MMTopicPresentation) presentation;
			removeAllIcons(mmPresentation);
			addIcons(mmPresentation, value);
		} else if (key.equals(Key.IMAGE_WIDTH)) {
			if (!(presentation instanceof MMTopicPresentation)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			// The topic's image from anC() is resized by a ResizeCommand that keeps the current
			// height. The value is parsed first, so "abc" raises parameterError without creating a
			// command, while Double.parseDouble also accepts forms like "1e2", which gives 100.
			ImagePresentation image = ((MMTopicPresentation) presentation)
					.anC();
			try {
				double w = Double.parseDouble(value);
				ResizeCommand command = new ResizeCommand();
				command.N(false);
				command.ae(image);
				command.v(w,
						image.getHeight());
				command.execute();
			} catch (NumberFormatException e) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.IMAGE_HEIGHT)) {
			if (!(presentation instanceof MMTopicPresentation)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			ImagePresentation image = ((MMTopicPresentation) presentation)
					.anC();
			try {
				// Mirrors the width case: the parsed height is combined with the image's current
				// width.
				double h = Double.parseDouble(value);
				ResizeCommand command = new ResizeCommand();
				command.N(false);
				command.ae(image);
				command.v(image.getWidth(),
						h);
				command.execute();
			} catch (NumberFormatException e) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.STEREOTYPE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				// Stereotype visibility is set directly with ck, with no command object; only the
				// exact strings "true" and "false" are accepted.
				presentation.ck(Boolean.valueOf(value).booleanValue());
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

		} else if (key.equals(Key.FILL_COLOR)) {
			net.astah.golf.widget.e color = parseColor(value);
			if (color == null) {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			ac
					.a(
							(IStyleMapOwner) presentation,
							color);
		} else if (key.equals(Key.FONT_COLOR)) {
			net.astah.golf.widget.e color = parseColor(value);
			if (color == null) {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			// The parsed colour is applied in three ways: through ac.b, through m, and once
			// through a(property, color) for every key in apw(), the same map the stereotype
			// visibility methods search.
			ac.b(presentation, color);
			presentation.m(color);

			Set<String> propertySet = presentation.apw().keySet();
			for (String property : propertySet) {
				presentation.a(property, color);
			}

		} else if (key.equals(Key.NOTATION_TYPE)) {
			// The value must be one of the three NotationTypeName strings; it is passed to
			// ModIconCommand as that string, the inverse of getNotationTypeName.
			if ((!value.equals(NotationTypeName.normal))
					&& (!value.equals(NotationTypeName.icon))
					&& (!value.equals(NotationTypeName.customized))) {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			ModIconCommand command = new ModIconCommand();
			command.N(false);
			command.c(new Presentation[] { presentation });
			command.bz(value);
			command.execute();
		}
		
		/** instanceof JomtPresentation */
		if ((presentation instanceof JomtPresentation)) {
			// Runs after the key chain above for any JomtPresentation, so CONSTRAINT_VISIBILITY is
			// applied here whatever the earlier blocks did.
			if (key.equals(Key.CONSTRAINT_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					((JomtPresentation) presentation).bS(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			}
			if ((presentation instanceof LabelPresentation)) {
				if (key.equals(Key.AUTO_RESIZE)) {
					if ((value.equals("true")) || (value.equals("false"))) {
						throw new UnsupportedOperationException("value = true || value = false の場合未実装です");
					} else {

						throw new InvalidEditingException("parameterError",
								"Parameter should be set correctly.");
					}
				} else if (key.equals(Key.VISIBILITY)) {
					if ((value.equals("true")) || (value.equals("false"))) {
						((LabelPresentation) presentation).bp(Boolean
								.valueOf(value).booleanValue());
						// インタフェースの場合は、使用・実現の線の表示も合わせる
						if (((presentation instanceof ClassifierPresentation))
								&& ((((ClassifierPresentation) presentation)
										.aoi() instanceof Interface))) {
							// Edges come from ClassifierEdges.getEdges. Only usage and realization
							// edges are switched, through their BinaryRelationPresentation bp
							// setter, and other edge kinds keep their visibility.
							Iterator<Edge> iterator = ClassifierEdges.getEdges(
									presentation)
									.iterator();
							while (iterator.hasNext()) {
								Edge edge = iterator.next();
								if (((edge instanceof UsagePresentation))
										|| ((edge instanceof RealizationPresentation))) {
									((BinaryRelationPresentation) edge)
											.bp(Boolean.valueOf(value)
													.booleanValue());
								}
							}
						}
						
					} else {

						throw new InvalidEditingException("parameterError",
								"Parameter should be set correctly.");
					}
				}
				
				if ((presentation instanceof TextPresentation)
						&& !(presentation instanceof MMTopicPresentation)) {
					if (key.equals(Key.ALIAS1)) {
						try {
							if (key == null) {
								AliasAccessor.setAlias1(
										presentation, "");
							} else {
								AliasAccessor.setAlias1(
										presentation, value);
							}
						} catch (net.astah.golf.model.c e) {

							// An exception of the model package's type c is reported as
							// badTransaction, and any other exception as hasException; the
							// original exception is not attached to the new one.
							throw new InvalidEditingException("badTransaction","Transaction should be set.");
						} catch (Exception e) {

							throw new InvalidEditingException("hasException","An exception has occurred.");
						}
					} else if (key.equals(Key.ALIAS2)) {
						if ((presentation instanceof TextPresentation)) {
							try {
								if (key == null) {
									AliasAccessor.setAlias2(presentation, "");
								} else {
									AliasAccessor.setAlias2(presentation,value);
								}
							} catch (net.astah.golf.model.c e) {

								throw new InvalidEditingException("badTransaction","Transaction should be set.");
							} catch (Exception e) {

								throw new InvalidEditingException("hasException","An exception has occurred.");
							}
						}
					}
				}
				
				if ((presentation instanceof ClassifierPresentation)) {
					if (key.equals(Key.NAME_VISIBILITY)) {
						// Name visibility changes only when ab.aO passes for the model element
						// from aoi(); otherwise the key is ignored without error, even when the
						// value is not a boolean.
						if ((net.astah.jmodel.ab.aO(((ClassifierPresentation) presentation)
								.aoi()))) {
							if ((value.equals("true")) || (value.equals("false"))) {
								((ClassifierPresentation) presentation).bF(Boolean
										.valueOf(value).booleanValue());
							} else {
		
								throw new InvalidEditingException("parameterError",
										"Parameter should be set correctly.");
							}
						}
					}
					// Every key, including NAME_VISIBILITY, is then passed on to
					// setClassifierProperty, which ignores keys it does not know.
					setClassifierProperty(key, value,
							(ClassifierPresentation) presentation);
				} else if ((presentation instanceof PackagePresentation)) {
					if (key.equals(Key.WITH_IN_BODY_NAME)) {
						if ((value.equals("true")) || (value.equals("false"))) {
							((PackagePresentation) presentation)
									.cc(Boolean.valueOf(value).booleanValue());
						} else {

							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
					}
					
					//TODO if(presentation instanceof SubsystemPresentation)
					logger.debug("SubsystemPresentationの場合の判定をスキップします");
				} else if ((presentation instanceof PartPresentation)) {
					if (key.equals(Key.NAME_VISIBILITY)) {
						if ((value.equals("true")) || (value.equals("false"))) {
							((PartPresentation) presentation).bs(Boolean
									.valueOf(value).booleanValue());
						} else {

							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
					}
				} else if ((presentation instanceof PortPresentation)) {
					if (key.equals(Key.NAME_VISIBILITY)) {
						if ((value.equals("true")) || (value.equals("false"))) {
							((PortPresentation) presentation).bs(Boolean
									.valueOf(value).booleanValue());
						} else {

							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
					}
				} else if ((presentation instanceof ObjectPresentation)) {
					if (key.equals(Key.NAME_VISIBILITY)) {
						if ((value.equals("true")) || (value.equals("false"))) {
							((ObjectPresentation) presentation).bs(Boolean
									.valueOf(value).booleanValue());
						} else {

							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
					}
					if (((presentation instanceof LifelinePresentation))
							&& (key.equals(Key.LIFELINE_LENGTH))) {
						
						LifelinePresentation lifeline = (LifelinePresentation) presentation;
						// isNumeric runs first, so the parseDouble calls here cannot throw.
						// Lengths below lifeline.amp() are rejected.
						if ((!(isNumeric(value)))|| (Double.parseDouble(value) < lifeline.amp())) {

							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
						resizeLifeline(lifeline, Double.parseDouble(value));
					}
				} else {
					if ((presentation instanceof CombinedFragmentPresentation)) {
						throw new UnsupportedOperationException("CombinedFragmentPresentationの場合未実装です");
					}
					if ((presentation instanceof MMTopicPresentation)) {
						if (key.equals(Key.SUB_TOPIC_VISIBILITY)) {
							throw new UnsupportedOperationException("MMTopicPresentationでkeyがSUB_TOPIC_VISIBILITYの場合未実装です");
						}
					}
				}
			} else if ((presentation instanceof GeneralizationGroupPresentation)) {
				GeneralizationGroupPresentation gp = (GeneralizationGroupPresentation) presentation;
				// Worked cases: "horizontal" with Nu() 0 runs the command, while "vertical" with
				// Nu() 0 or "horizontal" with Nu() 1 does nothing, and with any other Nu() code
				// nothing changes either. The command receives the group's apa() value, its
				// children from Nw() through dw, and the direction name through bz.
				if (key.equals(Key.DIRECTION)) {
					if ((value.equals("vertical"))
							|| (value.equals("horizontal"))) {
						// 現在の向きと異なる場合のみ変更する
						if ((!value.equals("vertical") && gp.Nu() == 0)
								|| (!value.equals("horizontal") && gp.Nu() == 1)) {
							List children = gp.Nw();
							SharedStyleCommand command = new SharedStyleCommand();
							command.d(gp.apa());
							command.fO(false);
							command.dw(children);
							command.N(false);
							command.bz(value);
							command.execute();
						}
					} else {

						throw new InvalidEditingException("parameterError",
								"Parameter should be set correctly.");
					}
					
				} else if (key.equals(Key.BUNDLED_POINT_X)) {
					net.astah.golf.geom2D.e point = gp.Nv();
					// parseNumber throws parameterError for non-numeric text. The new point keeps
					// the current y, and o is called only when x actually changes: a bundled point
					// at (100, 50) with value "120" moves to (120, 50).
					double x = parseNumber(value);
					if (point.x != x) {
						gp.o(new net.astah.golf.geom2D.e(x,
								point.y));
					}
				} else if (key.equals(Key.BUNDLED_POINT_Y)) {
					net.astah.golf.geom2D.e point = gp.Nv();
					double y = parseNumber(value);
					if (point.y != y) {
						gp.o(
								new net.astah.golf.geom2D.e(point.x, y));
					}
				} else if (key.equals(Key.SOURCE_END_X)) {
					// The current source end is read from Ld() and Le() and written back through s
					// with one coordinate replaced; an equal value makes no call.
					double x = gp.Ld();
					double y = gp.Le();
					double newX = parseNumber(value);
					if (x != newX) {
						gp.s(newX, y);
					}
				} else if (key.equals(Key.SOURCE_END_Y)) {
					double x = gp.Ld();
					double y = gp.Le();
					double newY = parseNumber(value);
					if (y != newY)
						gp.s(x, newY);
				}
			} else if ((presentation instanceof ContainmentGroupPresentation)) {
				ContainmentGroupPresentation cp = (ContainmentGroupPresentation) presentation;
				if (key.equals(Key.DIRECTION)) {
					if ((value.equals("vertical"))
							|| (value.equals("horizontal"))) {
						// 現在の向きと異なる場合のみ変更する
						if ((!value.equals("vertical") && cp.Nu() == 0)
								|| (!value.equals("horizontal") && cp.Nu() == 1)) {
							// Same as the generalization group case, except that the children are
							// handed to the command through dA rather than dw.
							List children = cp.Nw();
							SharedStyleCommand command = new SharedStyleCommand();
							
							command.d(cp.apa());
							command.fO(false);
							command.dA(children);
							command.N(false);
							command.bz(value);
							command.execute();
						}
					} else {
						throw new InvalidEditingException("parameterError",
								"Parameter should be set correctly.");
					}
				} else if (key.equals(Key.BUNDLED_POINT_X)) {
					net.astah.golf.geom2D.e point = cp.Nv();
					double x = parseNumber(value);
					if (point.x != x) {
						cp.o(new net.astah.golf.geom2D.e(x,
								point.y));
					}
				} else if (key.equals(Key.BUNDLED_POINT_Y)) {
					net.astah.golf.geom2D.e point = cp.Nv();
					double y = parseNumber(value);
					if (point.y != y) {
						cp.o(
								new net.astah.golf.geom2D.e(point.x, y));
					}
				} else if (key.equals(Key.SOURCE_END_X)) {
					double x = cp.Ld();
					double y = cp.Le();
					double newX = parseNumber(value);
					if (x != newX) {
						cp.s(newX, y);
					}
				} else if (key.equals(Key.SOURCE_END_Y)) {
					double x = cp.Ld();
					double y = cp.Le();
					double newY = parseNumber(value);
					if (y != newY)
						cp.s(x, newY);
				}
			} else if ((presentation instanceof PathPresentation)) {
				if (key.equals(Key.NAME_VISIBILITY)) {
					if ((value.equals("true")) || (value.equals("false"))) {
						
						((PathPresentation) presentation).MW().bp(Boolean
								.valueOf(value).booleanValue());
					} else {

						throw new InvalidEditingException("parameterError","Parameter should be set correctly.");
					}
				}else if (key.equals(Key.LINE_SHAPE)) {
					// LINE_SHAPE is accepted only here, for path presentations, using the same
					// create, check and execute pattern as the style keys near the top of the
					// method.
					SetStyleValueCommand command = createStyleValueCommand(key);
					if ((command == null)
							|| (!(command.D(presentation, key)))
							|| (!(command.hP(value)))) {

						throw new InvalidEditingException("parameterError","Parameter should be set correctly.");
					}

					command.N(false);
					command.J(new DiagramElement[] { presentation });
					command.bz(value);
					command.execute();
				} else if (key.equals(Key.LINE_COLOR)) {
					net.astah.golf.widget.e color = parseColor(value);

					if (color == null) {

						throw new InvalidEditingException("parameterError","Parameter should be set correctly.");
					}

					ac.a(presentation, color);

				} else if ((key.equals(Key.VISIBILITY))
						&& ((presentation instanceof DependencyPresentation))) {
					// Only a dependency path accepts VISIBILITY in this branch; other paths ignore
					// the key without error.
					if ((value.equals("true")) || (value.equals("false"))) {
						((DependencyPresentation) presentation).bp(Boolean
								.valueOf(value).booleanValue());
					} else {
						throw new InvalidEditingException("parameterError",
								"Parameter should be set correctly.");
					}
				}
				logger.debug("ERRelationshipPresentationの判定スキップ");
				if (!(presentation instanceof ConnectorPresentation)) {
					if ((presentation instanceof AssociationPresentation)) {
						try {
							if (!(key.equals(Key.LINE_SHAPE))) {
								LabelPresentation labelPresentation = getInnerLabel(
										(AssociationPresentation) presentation,
										key);
								if ((key.endsWith("." + Key.POINT_X))
										|| (key.endsWith("." + Key.POINT_Y))) {
									setLabelPoint(labelPresentation, key,
											Double.parseDouble(value));
								}
							}
						} catch (NumberFormatException e) {

							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
					} else if ((presentation instanceof SequenceMessagePresentation)) {
						// Sequence messages and transitions that are not connectors accept
						// "name.point.x" or "name.point.y", the names getProperties writes. The
						// value must pass isNumeric before the label is moved.
						if (key.matches(Key.NAME + ".point.[x,y]")) {
							if (!(isNumeric(value))) {
								throw new InvalidEditingException(
										"parameterError",
										"Parameter should be set correctly.");
							}
							// The cast to PathPresentation holds because this code sits inside the
							// PathPresentation branch; the message's label from MW() is moved by
							// setLabelPoint.
							setLabelPoint((
									(PathPresentation) presentation).MW(),
									key, Double.parseDouble(value));
						}
					} else if (((presentation instanceof TransitionPresentation))
							&& (key.matches(Key.NAME + ".point.[x,y]"))) {
						if (!(isNumeric(value))) {
							throw new InvalidEditingException("parameterError",
									"Parameter should be set correctly.");
						}
						setLabelPoint((
								(TransitionPresentation) presentation)
								.MW(), key,
								Double.parseDouble(value));
					}
				}
			}
		}
		return;
	}
	

	/**
	 * マインドマップ図形のプロパティ値を変更する
	 * @param element
	 * @param key
	 * @param value
	 * @throws InvalidEditingException 
	 */
	public void setMindMapProperty(MMDiagramElement element, String key, String value) throws InvalidEditingException {
		
		// The transaction check comes before the null check, so without a transaction even a null
		// element reports badTransaction.
		if (TransactionManager.isInTransaction() == false) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		}
		
		if (element == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		
		if (Key.FILL_COLOR.equals(key)) {
			// Fill colour requires a Shape. The colour is applied through
			// MindMapColors.applyFillColor and then stored in the element's style as the enabled
			// fill colour.
			if (!(element instanceof Shape)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			net.astah.golf.widget.e color = parseColor(value);
			if (color == null) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			MindMapColors.applyFillColor(element, color);

			MindMapElementStyles.setFillColorEnabled(element, true);
			MindMapElementStyles.setFillColor(element, color);

		} else if (Key.LINE_COLOR.equals(key)) {
			net.astah.golf.widget.e color = parseColor(value);
			if (color == null) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			MindMapElementStyles.setLineColor(element, color);

		} else if (Key.FONT_COLOR.equals(key)) {
			net.astah.golf.widget.e color = parseColor(value);
			if (color == null) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			// A topic shape gets the colour directly, and an edge applies it to every MMLabel
			// child, while getMindMapProperties reads back only the first label. Any other element
			// is left unchanged without error.
			if ((element instanceof MMTopicShape)) {
				MindMapColors.applyFontColor(element, color);
			}else if ((element instanceof MMEdge)) {
				for (Iterator iterator = ((MMEdge) element).bRc().iterator(); iterator.hasNext();) {
					MMDiagramElement el = (MMDiagramElement) iterator.next();
					if ((el instanceof MMLabel)) {
						MindMapColors.applyFontColor(el, color);
					}
				}
			}
		}

		if ((element instanceof MMShape) || (element instanceof MMEdge)) {
			// For shapes and edges, the current font name, style and size are read before the key
			// is even tested, each through a full rebuild of the property map, and the size text
			// is parsed with Integer.parseInt for every key. A font key then builds a new font
			// that keeps the other two parts: with Serif, bold, 12, FONT_SIZE "14" gives Serif,
			// bold, 14.
			String fontName = getMindMapPropertyValue(element, Key.FONT_NAME);
			String fontStyle = getMindMapPropertyValue(element, Key.FONT_STYLE);
			int fontSize = Integer.parseInt(getMindMapPropertyValue(element, Key.FONT_SIZE));
			if (Key.FONT_NAME.equals(key)) {
				MindMapElementStyles.setFont(element,	new net.astah.jomt.jutil.t(value, fontStyle, fontSize));
			} else if (Key.FONT_STYLE.equals(key)) {
				MindMapElementStyles.setFont(element,	new net.astah.jomt.jutil.t(fontName, value, fontSize));
				
			} else if (Key.FONT_SIZE.equals(key)) {
				// A FONT_SIZE value that is not a decimal integer makes Integer.valueOf throw
				// NumberFormatException rather than InvalidEditingException.
				MindMapElementStyles.setFont(element, new net.astah.jomt.jutil.t(fontName, fontStyle, Integer.valueOf(value).intValue()));
				
			} else if (Key.AUTO_RESIZE.equals(key)) {
				// AUTO_RESIZE is refused for edges. For shapes, Boolean.parseBoolean means any
				// text other than a case-insensitive "true" turns it off.
				if (!(element instanceof MMShape)) {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
				((MMShape) element).ih(Boolean.parseBoolean(value));
			}
		}
		// Arrow type, line type and line width go to setStyleValue unchecked for any element.
		// SHAPE does too, but only for boundary shapes, topic shapes and edges; other elements
		// ignore it.
		if (Key.LINE_ARROW_TYPE.equals(key)) {
			MindMapElementStyles.setStyleValue(element, key, value);
		} else if (Key.SHAPE.equals(key)) {
			if ((element instanceof MMBoundaryShape)) {
				MindMapElementStyles.setStyleValue(element, key, value);
			} else if ((element instanceof MMTopicShape)) {
				MindMapElementStyles.setStyleValue(element, key, value);
			} else if ((element instanceof MMEdge)) {
				MindMapElementStyles.setStyleValue(element, key, value);
			}
		} else if (Key.LINE_TYPE.equals(key)) {
			MindMapElementStyles.setStyleValue(element, key, value);
			
		} else if (Key.LINE_WIDTH.equals(key)) {
			MindMapElementStyles.setStyleValue(element, key, value);
		} else if (((element instanceof MMTopicShape)) && (!((MMTopicShape) element).amU())
				&& (!((MMTopicShape) element).isFloating()) && (Key.SUB_TOPIC_VISIBILITY.equals(key)) && (isBooleanString(value))) {
			// Sub-topic visibility changes only for topic shapes where amU() and isFloating() are
			// both false, and only for an exact "true" or "false"; other values are ignored
			// silently. bV receives the negated value, matching the inversion in
			// getMindMapProperties: a current "true" with value "false" calls bV(true).
			if (Boolean.parseBoolean(getMindMapPropertyValue(element, key)) != Boolean
					.parseBoolean(value)) {
				((MMTopicShape) element).bV(!Boolean
						.parseBoolean(value));
			}
		}
	}

	
	/**
	 * typeで指定されたステレオタイプの表示状態を設定
	 * @param presentation
	 * @param type
	 * @param isVisible
	 * @throws InvalidEditingException 該当の項目がない場合
	 */
	public void setStereotypeVisibility(Presentation presentation,
			String type, boolean isVisible) throws InvalidEditingException {

		/* null だったら、エラー */
		if (type != null && !type.isEmpty()) {
			// Same lookup as getStereotypeVisibility, except that a null or empty type, or a type
			// naming no entry, raises parameterError instead of returning null; a match sets the
			// visibility and returns.
			Map<String, EObject> properties = presentation.apw();
			/* 指定のstereotype valueが対象のプロパティ名だった場合 */
			for (Map.Entry<String, EObject> property : properties.entrySet()) {
				String stereotypeName = property.getKey();
				if (type.equals(stereotypeName)) {
					/* ステレオタイプのIDに変換する */
					EObject value = property.getValue();
					if (value != null) {
						Stereotype stereotype = UMLUtil.getStereotype(value);
						if (stereotype != null) {
							stereotypeName = net.astah.emf.common.ecore.l
									.getID(stereotype);
						}
					}
					presentation.setStereotypeVisibility(stereotypeName,
							isVisible);
					return;
				}
			}
		}
		
		/* 該当の項目がなく、エラー */
		throw new InvalidEditingException("parameterError",
				"Parameter should be set correctly.");
	}

	
	
	// ############################### //
	// ###### 以下、プライベート ###### //
	// ############################### //
	/**
	 * マインドマップ図形のプロパティの値を取得するためのメソッド
	 * @param element
	 * @param key
	 * @return プロパティの値
	 */
	private String getMindMapPropertyValue(MMDiagramElement element, String key) {
		// Rebuilds the complete mind-map property map on each call and returns null for a key the
		// element does not report, for example FILL_COLOR on an edge.
		HashMap<String, String> properties = getMindMapProperties(element);
		return properties.get(key);
	}

	/**
	 * 真偽値を表す文字列か
	 * @param s
	 * @return "true"または"false"の場合true
	 */
	private boolean isBooleanString(String s) {
		// Only the exact lower-case strings pass, so "TRUE" and null both give false.
		return (String.valueOf(true).equals(s) || String.valueOf(false).equals(s));
	}
	
	private void resizeLifeline(LifelinePresentation presentation, double length) {
		// The single caller has already checked the length against amp() and parsed it; the change
		// is made by executing a ResizeObjectCommand on the one lifeline.
		ResizeObjectCommand command = new ResizeObjectCommand();
		command.N(false);
		command.m(presentation);
		command.an(length);
		command.execute();
	}

	/**
	 * A value that isNumeric rejects is a parameterError.
	 */
	private double parseNumber(String value) throws InvalidEditingException {
		// Double.parseDouble trims surrounding whitespace, so " 5 " yields 5.0 and "1e3" yields
		// 1000.0, while "" or "abc" raises parameterError.
		if (!(isNumeric(value))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		return Double.parseDouble(value);
	}

	private boolean isNumeric( String str ) {
		// Null and empty strings are rejected before parsing. Any text Double.parseDouble accepts
		// counts as numeric, including "NaN", "Infinity" and hexadecimal forms such as "0x1p3".
		if(str == null || str.equals("")) {
			return false;
		}
		try {
			Double.parseDouble(str);
	    }
		catch( NumberFormatException e) {
	        return false;
	    }
	    return true;
	}
	
	/**
	 * 未実装
	 * @param mmPresentation
	 * @param ids
	 */
	private void addIcons(MMTopicPresentation mmPresentation, String ids) {
		String[] idArray = ids.split(",");
		for (String id : idArray) {
			throw new UnsupportedOperationException("addAllMMIconsは未実装です");
		}
	}
	
	/**
	 * 未実装
	 * @param mmPresentation
	 */
	private void removeAllIcons(MMTopicPresentation mmPresentation) {
		throw new UnsupportedOperationException("removeAllMMIconsは未実装です");
	}
	
	/**
	 * 未実装
	 * @param presentation
	 * @param key
	 */
	private LabelPresentation getInnerLabel(AssociationPresentation presentation, String key) {
		throw new UnsupportedOperationException("getInnerLabelPresentationは未実装です");
	}
	
	/**
	 * ラベルを指定の座標へ移動する
	 * @param labelPresentation
	 * @param key
	 * @param value
	 */
	private void setLabelPoint(LabelPresentation labelPresentation, String key, double value) {
		
		// A null label makes the call a no-op, so callers need not check the label they pass.
		if (labelPresentation == null) {
			return;
		}
		
		// The move is a relative delta: the target minus the label position from nv() minus the
		// offset from ald(). Target x 150 with position x 100 and offset x 10 moves the label by
		// (40, 0); only the axis named by the key's last character changes.
		net.astah.golf.geom2D.e position = labelPresentation.nv();
		net.astah.golf.geom2D.i offset = labelPresentation.ald();
		
		net.astah.golf.geom2D.i moveTo = new net.astah.golf.geom2D.i();
		
		if (key.endsWith("x")) {
			moveTo.m(value-position.x-offset.x, 0.0);
		} else if (key.endsWith("y")) {
			moveTo.m(0.0, value-position.y-offset.y);
		}
		
		labelPresentation.f(moveTo);
	}
	
	/**
	 * 未実装
	 * @param mmPresentation
	 * @param key
	 */
	private SetMMStyleCommand createSetMMStyleCommand(Presentation mmPresentation, String key) {
		throw new UnsupportedOperationException("createSetMMStyleCommandは未実装です");
	}
	
	/**
	 * キーに対応するスタイル変更コマンドを生成する
	 * @param key
	 * @return コマンド。対応しないキーの場合はnull
	 */
	private SetStyleValueCommand createStyleValueCommand(String key) {
		// Maps the five style keys to their command classes and returns null for any other key,
		// which callers treat as parameterError. Line width uses SetMMLineWidthCommand for every
		// presentation.
		if (key.equals(Key.LINE_WIDTH)) {
			return new SetMMLineWidthCommand();
			
		} else if (key.equals(Key.LINE_TYPE)) {
			return new SetLineTypeCommand();
			
		} else if (key.equals(Key.LINE_ARROW_TYPE)) {
			return new SetLineArrowCommand();
			
		} else if (key.equals(Key.RECT_TYPE)) {
			return new SetRectTypeCommand();
			
		} else if (key.equals(Key.LINE_SHAPE)) {
			return new SetLineShapeCommand();
			
		}
		return null;
	}
	
	/**
	 * 文字列の色を色オブジェクトに変換
	 * @param color
	 * @return 色。変換できない場合はnull
	 */
	public net.astah.golf.widget.e parseColor(String color) {
		// Accepts only strings of length 7 or 9 that Long.decode can read, such as "#FF0000" or
		// "#80FF0000". Every other input, including null, "#FFF" and undecodable text, yields
		// null, and decode failures are logged.
		try {
			if (color == null) {
				return null;
			}
			final int length = color.length();
			
	        if (length == 7 || length == 9) {
	        	// With nine characters the top byte is alpha: "#80FF0000" decodes to 0x80FF0000,
	        	// whose intValue is negative but keeps the bits, giving red with alpha 128. With
	        	// seven characters hasalpha is false, so "#FF0000" is opaque red. Long.decode also
	        	// reads "0x" and plain decimal, so "0xFF00FF" (8 characters) is refused while
	        	// "1234567" is accepted.
	        	return new ColorWrapper(new Color(Long.decode(color).intValue(), length == 9));
	        } else {
	        	return null;
	        }
		} catch (Exception e) {
			logger.error("error has occurred.", e);
		}
		return null;
	}
	
	private void setClassifierProperty(String key, String value,
			ClassifierPresentation presentation) throws InvalidEditingException {
		if (key.equals(Key.CLASS_FIGURE)) {
			// Class figure accepts "normal_class", giving bF(0), or "structure_class", giving
			// bF(1); any other value is parameterError.
			if (value.equals("normal_class")) {
				presentation.bF(0);
			} else {
				if (!(value.equals("structure_class"))) {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
				presentation.bF(1);
			}
		} else if (key.equals(Key.ATTRIBUTE_COMPARTMENT_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				presentation.bu(
						Boolean.valueOf(value).booleanValue());
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.OPERATION_COMPARTMENT_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				presentation.bv(
						Boolean.valueOf(value).booleanValue());
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.ATTRIBUTE_TYPE_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				presentation.bx(
						Boolean.valueOf(value).booleanValue());
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (key.equals(Key.VISIBILITYE_KIND_VISIBILITY)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				presentation.bw(
						Boolean.valueOf(value).booleanValue());
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		} else if (!key.equals(Key.INVISIBLE_FEATURES)) {
			// INVISIBLE_FEATURES skips this whole chain, so that key is accepted and changes
			// nothing.
			if (key.equals(Key.PUBLIC_ATTRIBUTE)) {
				// Each visibility toggle only acts on a change. "true" adds the key through dU (dW
				// for operations) only when the matching ac check is false, and "false" removes it
				// through dV (dX) only when that check is true, so repeating a value changes
				// nothing; any other value is parameterError.
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.N
							(presentation))) {
						presentation.dU(Key.PUBLIC_ATTRIBUTE);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.N
							(presentation)) {
						presentation.dV(Key.PUBLIC_ATTRIBUTE);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PROTECTED_ATTRIBUTE)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.J
							((IStyleMapOwner) presentation))) {
						presentation.dU(Key.PROTECTED_ATTRIBUTE);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.J
							((IStyleMapOwner) presentation)) {
						presentation.dV(Key.PROTECTED_ATTRIBUTE);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PACKAGE_ATTRIBUTE)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.L
							(presentation))) {
						presentation.dU(Key.PACKAGE_ATTRIBUTE);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.L
							(presentation)) {
						presentation.dV(Key.PACKAGE_ATTRIBUTE);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PRIVATE_ATTRIBUTE)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.H
							(presentation))) {
						presentation.dU(Key.PRIVATE_ATTRIBUTE);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.H
							(presentation)) {
						presentation.dV(Key.PRIVATE_ATTRIBUTE);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PUBLIC_OPERATION)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.O
							(presentation))) {
						presentation.dW(Key.PUBLIC_OPERATION);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.O
							(presentation)) {
						presentation.dX(Key.PUBLIC_OPERATION);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PROTECTED_OPERATION)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.K
							(presentation))) {
						presentation.dW(Key.PROTECTED_OPERATION);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.K
							(presentation)) {
						presentation.dX(Key.PROTECTED_OPERATION);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PACKAGE_OPERATION)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.M
							(presentation))) {
						presentation.dW(Key.PACKAGE_OPERATION);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.M
							(presentation)) {
						presentation.dX(Key.PACKAGE_OPERATION);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.PRIVATE_OPERATION)) {
				if (value.equals("true")) {
					if (!(net.astah.jmodel.ac.I
							((IStyleMapOwner) presentation))) {
						presentation.dW(Key.PRIVATE_OPERATION);
					}
				} else if (value.equals("false")) {
					if (net.astah.jmodel.ac.I
							((IStyleMapOwner) presentation)) {
						presentation.dX(Key.PRIVATE_OPERATION);
					}
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.ATTRIBUTE_INITIAL_VALUE_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					presentation.by(
							Boolean.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.ATTRIBUTE_STEREOTYPE_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					presentation.bn(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.ATTRIBUTE_CONSTRAINT_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					presentation.bm(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.TEMPLATEPARAMETER_MULTILINE_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					presentation.bB(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.TEMPLATE_BOUND_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					presentation.bD(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (key
						.equals(Key.TEMPLATE_FORMAL_PARAMETER_VISIBILITY)) {
				if ((value.equals("true")) || (value.equals("false"))) {
					presentation.bE(Boolean
							.valueOf(value).booleanValue());
				} else {

					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			}
		}
		// Runs for every key after the chain above. setClassifierProperty is reached only from the
		// ClassifierPresentation branch, so a use case must also be a classifier presentation for
		// NAME_IN_OVAL to be set here.
		if ((presentation instanceof UseCasePresentation)
				&& key.equals(Key.NAME_IN_OVAL)) {
			if ((value.equals("true")) || (value.equals("false"))) {
				((UseCasePresentation) presentation).cH(Boolean
						.valueOf(value).booleanValue());
			} else {

				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}
		logger.debug("EREntityPresentationの判定をスキップ");
	}
	
	
	
	// ################################################################################### //
	// ################################################################################### //
	// ################################################################################### //
	// ##################################### 以下定数 #################################### //
	// ################################################################################### //

	class Key {
		/**
		 * Each key string here is the name used both in the maps that getProperties and
		 * getMindMapProperties return and in the keys the setters accept, so changing a value
		 * changes the external name in both directions.
		 */
		private static final String LINE_ARROW_TYPE = "line.arrow.type";
		private static final String LINE_TYPE = "line.type";
		private static final String SOURCE_END_Y = "source_end.y";
		private static final String SOURCE_END_X = "source_end.x";
		private static final String BUNDLED_POINT_Y = "bundled_point.y";
		private static final String BUNDLED_POINT_X = "bundled_point.x";
		private static final String DIRECTION = "direction";
		private static final String VERTICAL = "vertical";
		private static final String HORIZONTAL = "horizontal";
		
		private static final String LINE_SHAPE = "line.shape";
		
		private static final String SHAPE = "shape";
		private static final String ALPHA = "alpah";
		private static final String ANNOTATED_ELEMENT = "annotatedElement";
		
		private static final String FONT_UNDERLINED = "font.underlined";
		private static final String FONT_STRUCKTHROUGH =  "font.struckthrough";
		private static final String FONT_SIZE = "font.size";
		private static final String FONT_STYLE = "font.style";
		
		private static final String ATTRIBUTE_CONSTRAINT_VISIBILITY = "attribute_constraint_visibility";
		private static final String ATTRIBUTE_STEREOTYPE_VISIBILITY = "attribute_stereotype_visibility";
		private static final String ATTRIBUTE_INITIAL_VALUE_VISIBILITY = "attribute_initial_value_visibility";
		private static final String PRIVATE_OPERATION = "privateoperation";
		private static final String PACKAGE_OPERATION = "packageoperation";
		private static final String PROTECTED_OPERATION = "protectedoperation";
		private static final String PUBLIC_OPERATION = "publicoperation";
		private static final String PRIVATE_ATTRIBUTE = "privateattribute";
		private static final String PACKAGE_ATTRIBUTE = "packageattribute";
		private static final String PROTECTED_ATTRIBUTE = "protectedattribute";
		private static final String PUBLIC_ATTRIBUTE = "publicattribute";
	
		private static final String INVISIBLE_FEATURES = "invisible_features";	
		private static final String VISIBILITYE_KIND_VISIBILITY = "visibilitye_kind_visibility";
		private static final String ATTRIBUTE_TYPE_VISIBILITY = "attribute_type_visibility";
		private static final String OPERATION_COMPARTMENT_VISIBILITY = "operation_compartment_visibility";
		private static final String ATTRIBUTE_COMPARTMENT_VISIBILITY = "attribute_compartment_visibility";
		private static final String CLASS_FIGURE =	"class_figure";
		private static final String TEMPLATE_BOUND_VISIBILITY = "template_bound_visibility";
		private static final String TEMPLATE_FORMAL_PARAMETER_VISIBILITY = "template_formal_parameter_visibility";
		private static final String TEMPLATEPARAMETER_MULTILINE_VISIBILITY = "templateparameter_multiline_visibility";
		
		private static final String NO_VALUE_SLOT_VISIBILITY = "no_value_slot_visibility";
		private static final String SLOT_VALUE_VISIBILITY = "slot_value_visibility";
		private static final String SLOT_VISIBILITY = "slot_visibility";
		private static final String BASE_VISIBILITY = "base_visibility";
		private static final String LIFELINE_LENGTH = "lifeline_length";
		private static final String OPERATION_RETURN_TYPE_VISIBILITY = "operation_return_type_visibility";
		private static final String OPERATION_PARAMETER_DIRECTION_KIND_VISIBILITY = "operation_parameter_direction_kind_visibility";
		private static final String OPERATION_PARAMETER_TYPE_VISIBILITY = "operation_parameter_type_visibility";
		private static final String OPERATION_PARAMETER_VISIBILITY = "operation_parameter_visibility";
		private static final String OPERATION_STEREOTYPE_VISIBILITY = "operation_stereotype_visibility";
		private static final String OPERATION_CONSTRAINT_VISIBILITY = "operation_constraint_visibility";
		private static final String NAME_DIRECTION_VISIBILITY = "name_direction_visibility";
		private static final String NAME_DIRECTION_REVERSE = "name_direction_reverse";
		private static final String MULTIPLICITY_VISIBILITY = "multiplicity_visibility";
		private static final String ROLL_NAME_VISIBILITY = "roll_name_visibility";
		private static final String STEREOTYPE_VISIBILITY = "stereotype_visibility";
		private static final String CONSTRAINT_VISIBILITY = "constraint_visibility";
		
		private static final String WITH_IN_BODY_NAME = "with_in_body_name";
		private static final String AUTO_RESIZE = "auto_resize";
		private static final String VISIBILITY = "visibility";
		private static final String ALIAS1 = "alias1";
		private static final String ALIAS2 = "alias2";
		
		private static final String RECT_TYPE = "rect.type";
		
		private static final String NAMASPACE_VISIBILITY = "namaspace_visibility";
		private static final String NOTATION_TYPE = "notation_type";
		private static final String FONT_COLOR = "font.color";
		private static final String FONT_NAME = "font.name";
		private static final String LINE_COLOR = "line.color";
		private static final String LINE_WIDTH = "line.width";
		
		private static final String IMAGE_WIDTH = "image.width";
		private static final String IMAGE_HEIGHT = "image.height";
		private static final String IMAGE_DATA = "image.data";
		
		private static final String ICONS = "icons";
		
		private static final String SUB_TOPIC_VISIBILITY = "sub_topic_visibility";
		
		private static final String NAME = "name";
		private static final String POINT_X = "point.x";
		private static final String POINT_Y = "point.y";
	
		/**
		 * Builds "name.point.x" from its parts. removePointSuffix, putLabelPoint and the
		 * ".point.[x,y]" pattern in setProperty all depend on this dotted form ending in x or y.
		 */
		private static final String NAME_POINT_X = NAME + "." + POINT_X;

		private static final String NAME_VISIBILITY = "name_visibility";
		private static final String NAME_IN_OVAL = "name_in_oval";
		private static final String FILL_COLOR = "fill.color";
		private static final String PARAMETER_VISIBILITY = "parameter_visibility";
		private static final String PARAMETER_TYPE_VISIBILITY = "parameter_type_visibility";
		private static final String OPERATION_PARAMETER_DIRECTIONKIND_VISIBILITY = "operation.parameter.directionkind.visibility";
		private static final String RETURN_VALUE_VARIABLE_VISIBILITY = "return_value_variable_visibility";
		private static final String RETURN_VALUE_VISIBILITY = "return_value_visibility";
		private static final String ACTION_VISIBILITY = "action_visibility";
		private static final String SHARED = "is_shared";
		
		private Key() {
			// インスタンス化させない
		}
	}

	/**
	 * Holds the three strings that getNotationTypeName produces for code 2, code 1 and any other
	 * code; they are also the only values setProperty accepts for NOTATION_TYPE.
	 */
	class NotationTypeName {

		private static final String customized = "customized";
		private static final String icon = "icon";
		private static final String normal = "normal";

		private NotationTypeName() {
				// インスタンス化させない
		}
	}

}	// class
