/*
 * Builds Fractal components from SCA model elements. An SCA Component becomes a single component,
 * and an SCA Composite becomes a composite that holds a component for each of its sub-components,
 * placed inside an outer container. The six collaborating services (runtime, implementation,
 * interface, property, binding, intent) arrive through the BindingController methods and are kept
 * in package fields that the create methods read. So runtime, implementation and
 * component-interface must be bound before any create call, while the other three only turn their
 * steps on or off. create_componentType is shared by both create methods and derives a Fractal
 * ComponentType from an element's services and references.
 */
package org.ow2.frascati.factory.core.instance.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.ComponentReference;
import org.eclipse.stp.sca.ComponentService;
import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalContentException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.objectweb.fractal.fraclet.types.Contingency;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.binding.BindingException;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess;
import org.ow2.frascati.factory.core.instance.implementation.ImplementationException;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementation;
import org.ow2.frascati.factory.core.instance.intent.IntentException;
import org.ow2.frascati.factory.core.instance.intent.ScaIntent;
import org.ow2.frascati.factory.core.instance.interfaces.InterfaceException;
import org.ow2.frascati.factory.core.instance.interfaces.ScaInterface;
import org.ow2.frascati.factory.core.instance.property.ScaProperty;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;

/**
 * A node instantiation will create components, for composite or simple 
 * components based on the definition of the ScaComponent
 */

@Component
public class ScaComponentImpl implements BindingController, ScaComponent
{

    /*
     * Standard methods to work with BindingController.
     */
    public String [] listFc ( ) {
        // Builds the name list through the protected overload, which a subclass can override to
        // add its own names, and then copies it into an array of exactly the list's size.
        List<String> fcList = new ArrayList<String>();
        this.listFc(fcList);
        return fcList.toArray(new String [fcList.size()]);
    }
    protected void listFc(List<String> fcList){
        // Only interfaces whose field is non-null are listed, so an unbound optional interface is
        // absent. The order is fixed: intent, binding, property, component-interface,
        // implementation, runtime.
        if (this.intents != null)
            fcList.add("intent");
        if (this.scaBindingProcess != null)
            fcList.add("binding");
        if (this.property != null)
            fcList.add("property");
        if (this.itf != null)
            fcList.add("component-interface");
        if (this.implementation != null)
            fcList.add("implementation");
        if (this.runtime != null)
            fcList.add("runtime");
    }
    
    /**
     * Returns the current field, which is null for a known but unbound name. An unknown name
     * throws, and a null name fails inside equals.
     */
    public Object lookupFc (String clientItfName) throws NoSuchInterfaceException {
        if(clientItfName.equals("intent"))
            return this.intents;
        if(clientItfName.equals("binding"))
            return this.scaBindingProcess;
        if(clientItfName.equals("property"))
            return this.property;
        if(clientItfName.equals("component-interface"))
            return this.itf;
        if(clientItfName.equals("implementation"))
            return this.implementation;
        if(clientItfName.equals("runtime"))
            return this.runtime;
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    
    }
    
    /**
     * Each branch casts serverItf to the field's type, so an object of the wrong type throws
     * ClassCastException and leaves the field unchanged. Binding a name again replaces the earlier
     * service.
     */
    public void bindFc (String clientItfName, Object serverItf)
    throws NoSuchInterfaceException{
        if(clientItfName.equals("intent")){
            this.intents = (ScaIntent)serverItf;
            return;
        }
        if(clientItfName.equals("binding")){
            this.scaBindingProcess = (ScaBindingProcess)serverItf;
            return;
        }
        if(clientItfName.equals("property")){
            this.property = (ScaProperty)serverItf;
            return;
        }
        if(clientItfName.equals("component-interface")){
            this.itf = (ScaInterface)serverItf;
            return;
        }
        if(clientItfName.equals("implementation")){
            this.implementation = (ScaImplementation)serverItf;
            return;
        }
        if(clientItfName.equals("runtime")){
            this.runtime = (RuntimeFactory)serverItf;
            return;
        }
        
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * Unbinding only nulls the field. The create methods call runtime, implementation and itf
     * without null checks, so these three must stay bound while components are built.
     */
    public void unbindFc (String clientItfName) throws NoSuchInterfaceException{
        if(clientItfName.equals("intent")){
            this.intents = null;
            return;
        }
        if(clientItfName.equals("binding")){
            this.scaBindingProcess = null;
            return;
        }
        if(clientItfName.equals("property")){
            this.property = null;
            return;
        }
        if(clientItfName.equals("component-interface")){
            this.itf = null;
            return;
        }
        if(clientItfName.equals("implementation")){
            this.implementation = null;
            return;
        }
        if(clientItfName.equals("runtime")){
            this.runtime = null;
            return;
        }

        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    
    /**
     * Messages are logged at fine and finer while building, and at severe for a null component
     * type or a missing Fractal controller.
     */
    Logger log = Logger.getLogger(ScaComponentImpl.class.getCanonicalName());

    
    /**
     * These names must match the strings tested in listFc, lookupFc, bindFc and unbindFc. The
     * three OPTIONAL ones may stay null, and each use of them is guarded by a null check.
     */
    @Requires(name = "runtime")
    RuntimeFactory runtime;
    @Requires(name = "implementation")
    ScaImplementation implementation;
    @Requires(name = "component-interface")
    ScaInterface itf;
    @Requires(name = "property", contingency = Contingency.OPTIONAL)
    ScaProperty property;
    @Requires(name = "binding", contingency = Contingency.OPTIONAL)
    ScaBindingProcess scaBindingProcess;
    @Requires(name = "intent", contingency = Contingency.OPTIONAL)
    ScaIntent intents;
    
    /**
     * 
     * @see org.ow2.frascati.factory.core.instance.component.ScaComponent#create(org.eclipse.stp.sca.Component)
     */
    @Override
    public org.objectweb.fractal.api.Component create (org.eclipse.stp.sca.Component scaComponent)
    throws NotSupportedException, ImplementationException, InterfaceException {

        log.fine("Building component " + scaComponent.getName());

        org.objectweb.fractal.api.Component component = null;
        try
        {
            // we first need to derive the ComponentType of the new instance
            ComponentType compType = this.create_componentType(scaComponent);
            log.finer("Create component " + scaComponent.getName() + " instance");
            // The implementation service builds the instance from the SCA implementation and the
            // derived type. If it returns null, naming and intents are skipped and null goes back
            // to the caller.
            component = this.implementation.create(
                    scaComponent.getImplementation(), 
                    compType
                );
            if(component != null) {
                // The composite create keys nameToSubComponent by this Fractal name, so it must be
                // set to the SCA component name before returning.
                Fractal.getNameController(component).setFcName(scaComponent.getName());
                // Applying Intents to this primitive component, when an intent service is bound
                if(this.intents != null)
                    this.initIntents(component, scaComponent);
            }
            return component;
        }
        catch (NoSuchInterfaceException e)
        {
            // A missing name controller or a failing intent fails the component.
            throw new ImplementationException("Cannot create component " + scaComponent.getName() + ": " + e.getMessage(), e);
        }
        catch (IntentException e) {
            // Intent failures are wrapped the same way as a missing name controller.
            // NotSupportedException and InterfaceException are not caught here and propagate
            // unchanged.
            throw new ImplementationException("Cannot create component " + scaComponent.getName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * 
     * @see org.ow2.frascati.factory.core.instance.component.ScaComponent#create(org.eclipse.stp.sca.Composite)
     */
    @Override
    public org.objectweb.fractal.api.Component create (Composite composite)
    throws NotSupportedException, BindingException, ImplementationException, 
    InterfaceException
    {
        // compositeItf is the composite that holds the sub-components, and compositeParent is an
        // outer container that holds compositeItf.
        org.objectweb.fractal.api.Component compositeItf        = null;
        org.objectweb.fractal.api.Component compositeParent = null;
        try
        {
            // The container gets a type with no interfaces. Both instances use the runtime class
            // loader, the "scaComposite" descriptor and null content.
            ComponentType compType = this.runtime.createFcType(new InterfaceType[0]); 
            compositeParent = this.runtime.newFcInstance(compType, new Object[]{ this.runtime.getClassLoader(), "scaComposite" }, null);
            // Unlike the container, the composite's own type comes from the composite's services
            // and references.
            compType = this.create_componentType(composite);
            compositeItf = this.runtime.newFcInstance(compType, new Object[]{ this.runtime.getClassLoader(), "scaComposite" }, null);
            Map<String, org.objectweb.fractal.api.Component> nameToSubComponent = new HashMap<String, org.objectweb.fractal.api.Component>();

            // Each sub-component is built with the primitive create. A created one is registered
            // under the name create gave it and added to the composite. With two sub-components of
            // the same name, both are added but the map keeps only the later one.
            for(org.eclipse.stp.sca.Component scaSubComponent:composite.getComponent()) 
            {
                org.objectweb.fractal.api.Component c = this.create(scaSubComponent);
                if(c != null) {
                    nameToSubComponent.put(Fractal.getNameController(c).getFcName(), c);
                    Fractal.getContentController(compositeItf).addFcSubComponent(c);
                    
                    // Property values are applied only when a property service is bound; otherwise
                    // they are skipped without error. A sub-component for which create returned
                    // null gets no properties either.
                    Iterator<PropertyValue> it = scaSubComponent.getProperty().iterator();
                    while (it.hasNext())
                    {
                        PropertyValue property = it.next();
                        if (this.property != null)
                            this.property.setProperty(property, c);
                    }
                }
            }
            // Naming, composite properties and bindings all happen inside this branch, so without
            // it compositeItf would be returned unnamed and unbound.
            if (compositeParent != null) 
            {
                // For a composite named "Foo", the container is named "Foo-container" and the
                // composite inside it "Foo".
                Fractal.getNameController(compositeParent).setFcName(composite.getName()+"-container");
                Fractal.getNameController(compositeItf).setFcName(composite.getName());
                Fractal.getContentController(compositeParent).addFcSubComponent(compositeItf);

                /*
                 * Setting properties for this composite
                 */
                Iterator<Property> it = composite.getProperty().iterator();
                // These are the composite's own Property declarations, applied to compositeItf
                // rather than to any sub-component.
                while (it.hasNext()) {
                    Property property = it.next();
                    if (this.property != null)
                        this.property.setProperty(property, compositeItf);
                }


                // run the bindings, when a binding service is bound
                if (this.scaBindingProcess != null)
                    this.scaBindingProcess.processBinding(composite, compositeItf, nameToSubComponent);
                // Bindings run last because they resolve sub-components through
                // nameToSubComponent. They also need every sub-component already added and
                // named.
                return compositeItf;
            }

            return compositeItf;
        }
        catch (org.objectweb.fractal.api.factory.InstantiationException e)
        {
            // All four Fractal exception types are wrapped into ImplementationException with the
            // composite name; only NoSuchInterfaceException is also logged as severe.
            throw new ImplementationException("Cannot create composite " + composite.getName() + ": " + e.getMessage(), e);
        }
        catch (NoSuchInterfaceException e){
            log.severe("Fractal Interface unavailable"); 
            throw new ImplementationException("Cannot create composite " + composite.getName() + ": " + e.getMessage(), e);
        } 
        catch (IllegalContentException e)
        {
            throw new ImplementationException("Cannot create composite " + composite.getName() + ": " + e.getMessage(), e);
        }
        catch (IllegalLifeCycleException e)
        {
            throw new ImplementationException("Cannot create composite " + composite.getName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Takes an EObject so that both SCA Component and Composite can be passed, and reads from it
     * by reflection, because the two types expose services and references.
     */
    public ComponentType create_componentType (EObject scaComponent)
    throws InterfaceException
    {
       
        try {
            // services and references are read reflectively, as both Component and Composite expose them
            ArrayList<InterfaceType> typeList = new ArrayList<InterfaceType>();
            // Calls getService and getReference reflectively with unchecked casts. An element
            // without these methods raises a reflection exception, which the outer catch turns
            // into an InterfaceException.
            Iterator<BaseService> itService = ((EList<BaseService>)scaComponent.getClass().getMethod("getService").invoke(scaComponent)).iterator();
            Iterator<BaseReference> itReference = ((EList<BaseReference>)scaComponent.getClass().getMethod("getReference").invoke(scaComponent)).iterator();
            // Services are converted before references, so with two services and one reference the
            // array is [service1, service2, reference1]. The first failing interface stops the
            // loop.
            while(itService.hasNext()){
                BaseService baseService = itService.next();
                try
                {
                    typeList.add(this.itf.create(baseService.getInterface()));
                }
                catch (InterfaceException e)
                {
                    // The container of the service supplies a name for the error message, read
                    // reflectively through getName.
                    EObject parent = baseService.eContainer();
                    String parentName;
                    parentName = (String) parent.getClass().getMethod("getName").invoke(parent);
                    throw new InterfaceException("Could not create interface type for " + parentName+" with service "+ baseService.getName(), e);
                }
            }
            while(itReference.hasNext()){
                BaseReference baseReference = itReference.next();
                try
                {
                    typeList.add(this.itf.create(baseReference.getInterface()));
                }
                catch (InterfaceException e)
                {
                    EObject parent = baseReference.eContainer();
                    String parentName;
                    parentName = (String) parent.getClass().getMethod("getName").invoke(parent);
                    throw new InterfaceException("Could not create interface type for " + parentName+" with reference "+ baseReference.getName(), e);
                }
            }
            // With no services and no references this is a zero-length array, the same input used
            // for the container's empty type.
            InterfaceType[] compInterfaceTypes = typeList.toArray(new InterfaceType[typeList.size()]);

            log.finer("Create interface type for component");
            ComponentType compType = this.runtime.createFcType(compInterfaceTypes);
            // A null type is logged but still returned, and the callers pass it on to the
            // implementation service or to newFcInstance.
            if(compType == null) {
                log.severe("Returned component type is NULL");
            }
            return compType;
        }
        catch (Exception e) {
            // This catch also receives the InterfaceExceptions thrown in the inner catches, so
            // those end up wrapped a second time. If getName cannot be read, name stays null and
            // the message ends in "null".
            String name = null;
            try {
                name = (String)scaComponent.getClass().getMethod("getName").invoke(scaComponent);
            } catch (Exception e1) {
                
            }
            throw new InterfaceException("Could not create interfaces type for component "+name, e);
        }
    }

    /**
     * Calls setIntent for the component itself, then for each reference, then for each service,
     * and only where getRequires is non-null. The first IntentException stops the remaining calls
     * and reaches create, which wraps it.
     */
    private void initIntents(org.objectweb.fractal.api.Component component, org.eclipse.stp.sca.Component scaComponent)
    throws IntentException{
        if(scaComponent.getRequires() != null){
            this.intents.setIntent(component, scaComponent);
        }
        Iterator<ComponentReference> it = scaComponent.getReference().iterator();
        while (it.hasNext()) {
            ComponentReference ref = it.next();
            if(ref.getRequires() != null){
                this.intents.setIntent(component, ref);
            }            
        }
        Iterator<ComponentService> itService = scaComponent.getService().iterator();
        while (itService.hasNext()) {
            ComponentService service = itService.next();
            if(service.getRequires() != null){
                this.intents.setIntent(component, service);
            }            
        }
    }
}
