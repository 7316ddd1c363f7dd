/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/** The package of the SCA model: one EClass per model class, each with a fixed classifier ID. */
public class ScaPackage extends EPackageImpl {

    public static final String eNS_URI = "http://www.osoa.org/xmlns/sca/1.0";

    public static final int BASE_REFERENCE = 3;
    public static final int BASE_SERVICE = 4;
    public static final int BINDING = 5;
    public static final int COMPONENT = 10;
    public static final int COMPONENT_REFERENCE = 12;
    public static final int COMPONENT_SERVICE = 13;
    public static final int COMPOSITE = 14;
    public static final int IMPLEMENTATION = 30;
    public static final int INTERFACE = 33;
    public static final int JAVA_IMPLEMENTATION = 34;
    public static final int JAVA_INTERFACE = 35;
    public static final int PROPERTY = 48;
    public static final int PROPERTY_VALUE = 49;
    public static final int REFERENCE = 50;
    public static final int RMI_BINDING = 51;
    public static final int SERVICE = 55;
    public static final int SPRING_IMPLEMENTATION = 62;
    public static final int WEB_SERVICE_BINDING = 0x41;
    public static final int WIRE = 67;

    public static final ScaPackage eINSTANCE = new ScaPackage();

    final EClass baseReference;
    final EClass baseService;
    final EClass binding;
    final EClass component;
    final EClass componentReference;
    final EClass componentService;
    final EClass composite;
    final EClass implementation;
    final EClass interface_;
    final EClass javaImplementation;
    final EClass javaInterface;
    final EClass property;
    final EClass propertyValue;
    final EClass reference;
    final EClass rmiBinding;
    final EClass service;
    final EClass springImplementation;
    final EClass webServiceBinding;
    final EClass wire;

    /**
     * Each EClass built here has only a name, an instance class and a supertype, with no
     * attributes or references, and the package is never added to EPackage.Registry. An
     * EMF-generated package differs: its init() defines every attribute and reference and
     * registers the package under its namespace URI.
     */
    private ScaPackage() {
        super(eNS_URI, EcoreFactory.eINSTANCE.createEFactory());
        setName("sca");
        setNsPrefix("sca");
        setNsURI(eNS_URI);
        baseReference = eClass(BASE_REFERENCE, BaseReference.class, true, null);
        baseService = eClass(BASE_SERVICE, BaseService.class, true, null);
        binding = eClass(BINDING, Binding.class, true, null);
        component = eClass(COMPONENT, Component.class, false, null);
        componentReference = eClass(COMPONENT_REFERENCE, ComponentReference.class, false, baseReference);
        componentService = eClass(COMPONENT_SERVICE, ComponentService.class, false, baseService);
        composite = eClass(COMPOSITE, Composite.class, false, null);
        implementation = eClass(IMPLEMENTATION, Implementation.class, true, null);
        interface_ = eClass(INTERFACE, Interface.class, true, null);
        javaImplementation = eClass(JAVA_IMPLEMENTATION, JavaImplementation.class, false, implementation);
        javaInterface = eClass(JAVA_INTERFACE, JavaInterface.class, false, interface_);
        property = eClass(PROPERTY, Property.class, false, null);
        propertyValue = eClass(PROPERTY_VALUE, PropertyValue.class, false, null);
        reference = eClass(REFERENCE, Reference.class, false, baseReference);
        rmiBinding = eClass(RMI_BINDING, RMIBinding.class, false, binding);
        service = eClass(SERVICE, Service.class, false, baseService);
        springImplementation = eClass(SPRING_IMPLEMENTATION, SpringImplementation.class, false, implementation);
        webServiceBinding = eClass(WEB_SERVICE_BINDING, WebServiceBinding.class, false, binding);
        wire = eClass(WIRE, Wire.class, false, null);
    }

    private EClass eClass(int id, Class<?> type, boolean isAbstract, EClass superType) {
        EClass c = createEClass(id);
        initEClass(c, type, type.getSimpleName(), isAbstract, false, true);
        if (superType != null) {
            c.getESuperTypes().add(superType);
        }
        return c;
    }
}
