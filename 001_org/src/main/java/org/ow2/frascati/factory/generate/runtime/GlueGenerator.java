package org.ow2.frascati.factory.generate.runtime;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Generates at run time the glue of application business interfaces: for an interface X, the
 * interface object XFcItf, which forwards calls to the implementation it is bound to, and the intent
 * interceptor XInterceptorIntent, which runs the intent handlers around each call before reaching its
 * delegate. The sources are written under an output directory and compiled there.
 * <p>
 * The generated code names every type by its canonical name, so that no type of the application
 * (or member type of the interface) can shadow the types the glue itself uses.
 */
public final class GlueGenerator {

    /** Suffixes of the two generated classes. */
    public static final String FC_ITF = "FcItf";
    public static final String INTERCEPTOR = "InterceptorIntent";

    /** Message of the interface objects when nothing is bound. */
    private static final String NOT_BOUND_MESSAGE =
            "                            \"Trying to invoke a method on a client interface, "
          + "or on a server interface whose \" +\n"
          + "                            \"complementary interface is not bound.\"";

    private static final String RUNTIME_PACKAGE = "org.ow2.frascati.tinfi.";
    private static final String HANDLER_LIST = "java.util.List<" + RUNTIME_PACKAGE + "control.intent.IntentHandler>";
    private static final String CONTEXT = RUNTIME_PACKAGE + "control.component.ReconfigurableComponentContext";
    private static final String INTERFACE = "org.objectweb.fractal.api.Interface";
    private static final String METHOD = "java.lang.reflect.Method";
    private static final String RUNTIME_EXCEPTION = RUNTIME_PACKAGE + "TinfiRuntimeException";

    private GlueGenerator() {
    }

    /**
     * Writes {@code <outputDir>/<package path>/<Name>FcItf.java} and {@code <Name>InterceptorIntent.java}
     * for each interface and compiles them, all in one compilation, into outputDir (classes beside the
     * sources), against classPath (a list of jar files/class directories). A compilation failure is an
     * IOException whose message holds the compiler's diagnostics. A class that is not an interface, or a
     * type without a canonical name in a method signature, is an IllegalArgumentException.
     */
    public static void generate(Collection<Class<?>> interfaces, File outputDir, List<String> classPath)
            throws IOException {
        // The same interface given twice is generated once.
        Set<Class<?>> itfs = new LinkedHashSet<Class<?>>(interfaces);
        List<File> sources = new ArrayList<File>();
        for (Class<?> itf : itfs) {
            if (!itf.isInterface()) {
                throw new IllegalArgumentException(itf.getName() + " is not an interface");
            }
            Resolver resolver = new Resolver(itf);
            List<Operation> operations = operations(itf, resolver);
            sources.add(write(outputDir, itf, FC_ITF, fcItfSource(itf, operations, resolver)));
            sources.add(write(outputDir, itf, INTERCEPTOR, interceptorSource(itf, operations, resolver)));
        }
        if (!sources.isEmpty()) {
            compile(sources, outputDir, classPath == null ? List.<String>of() : classPath);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Methods of an interface                                             */
    /* ------------------------------------------------------------------ */

    /** One generated method: an abstract method of the interface, its types seen from the interface. */
    private static final class Operation {
        /** The method METHODS[i] looks up, by its name and erased parameter types. */
        Method method;
        /** "<T extends ...> " or "". */
        String typeParameters;
        Type[] parameters;
        Class<?>[] erasedParameters;
        Type result;
        Class<?> erasedResult;
        List<Type> exceptions;
        /** Whether the method comes erased from a generic superinterface inherited raw. */
        boolean raw;
        /** Whether the erasing casts and raw calls of the join point need @SuppressWarnings. */
        boolean unchecked;
    }

    /**
     * The public abstract methods of the interface, inherited ones included, one per signature (as the
     * interface sees it), sorted by name then parameter types. Static and default methods, and the public
     * methods of Object an interface may redeclare, are left out.
     */
    private static List<Operation> operations(Class<?> itf, Resolver resolver) {
        Map<String, List<Method>> groups = new LinkedHashMap<String, List<Method>>();
        for (Method m : itf.getMethods()) {
            int mod = m.getModifiers();
            if (!Modifier.isAbstract(mod) || Modifier.isStatic(mod) || m.isDefault() || isObjectMethod(m)) {
                continue;
            }
            groups.computeIfAbsent(key(m, resolver), k -> new ArrayList<Method>()).add(m);
        }
        List<Operation> operations = new ArrayList<Operation>();
        for (List<Method> group : groups.values()) {
            operations.add(operation(itf, group, resolver));
        }
        operations.sort(Comparator.comparing((Operation o) -> o.method.getName())
                .thenComparing(o -> erasedNames(o.erasedParameters)));
        return operations;
    }

    /** Object implements these already (clone is public in both generated classes). */
    private static boolean isObjectMethod(Method m) {
        if (m.getName().equals("clone") && m.getParameterCount() == 0) {
            return true;
        }
        try {
            Object.class.getMethod(m.getName(), m.getParameterTypes());
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Methods with the same key are one method of the generated classes. */
    private static String key(Method m, Resolver resolver) {
        Class<?>[] erased = new Class<?>[m.getParameterCount()];
        Type[] params = resolver.parameters(m);
        for (int i = 0; i < erased.length; i++) {
            erased[i] = resolver.erasure(params[i]);
        }
        return m.getName() + erasedNames(erased);
    }

    private static String erasedNames(Class<?>[] types) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> t : types) {
            sb.append(t.getName()).append(',');
        }
        return sb.append(')').toString();
    }

    private static Operation operation(Class<?> itf, List<Method> group, Resolver resolver) {
        Method m = mostSpecific(group, resolver);
        Operation op = new Operation();
        op.method = m;
        op.raw = resolver.isErased(m);
        op.typeParameters = op.raw ? "" : resolver.declarations(m.getTypeParameters());
        if (!op.typeParameters.isEmpty()) {
            op.typeParameters += " ";
        }
        op.parameters = resolver.parameters(m);
        op.erasedParameters = new Class<?>[op.parameters.length];
        op.unchecked = op.raw || itf.getTypeParameters().length > 0;
        for (int i = 0; i < op.parameters.length; i++) {
            op.erasedParameters[i] = resolver.erasure(op.parameters[i]);
            op.unchecked |= !resolver.isPlain(op.parameters[i]);
        }
        op.result = resolver.result(m);
        op.erasedResult = resolver.erasure(op.result);
        op.exceptions = exceptions(m, group, resolver);
        return op;
    }

    /**
     * The method the others of its group are overridden by: the one of the most specific interface, or
     * with the most specific result.
     */
    private static Method mostSpecific(List<Method> group, Resolver resolver) {
        for (Method c : group) {
            boolean best = true;
            Class<?> cResult = resolver.erasure(resolver.result(c));
            for (Method o : group) {
                if (o != c && !o.getDeclaringClass().isAssignableFrom(c.getDeclaringClass())
                        && !resolver.erasure(resolver.result(o)).isAssignableFrom(cResult)) {
                    best = false;
                }
            }
            if (best) {
                return c;
            }
        }
        return group.get(0);
    }

    /** The exceptions every method of the group allows, so that the generated method implements them all. */
    private static List<Type> exceptions(Method m, List<Method> group, Resolver resolver) {
        if (group.size() == 1) {
            return List.of(resolver.exceptions(m));
        }
        List<Type> allowed = new ArrayList<Type>();
        Set<String> names = new HashSet<String>();
        for (Method g : group) {
            for (Type e : resolver.exceptions(g)) {
                // A type variable is declared by its own method only.
                if (g != m && !(e instanceof Class)) {
                    continue;
                }
                Class<?> erased = resolver.erasure(e);
                boolean inAll = true;
                for (Method h : group) {
                    boolean covered = false;
                    for (Type x : resolver.exceptions(h)) {
                        covered |= resolver.erasure(x).isAssignableFrom(erased);
                    }
                    inAll &= covered;
                }
                if (inAll && names.add(resolver.name(e))) {
                    allowed.add(e);
                }
            }
        }
        return allowed;
    }

    /* ------------------------------------------------------------------ */
    /* Types as the interface sees them                                    */
    /* ------------------------------------------------------------------ */

    /**
     * Binds the type variables of the generic superinterfaces to the arguments the interface gives them
     * (the interface's own type variables become those of the generated classes). The methods of a generic
     * superinterface inherited raw are erased, as in the language.
     */
    private static final class Resolver {
        private final Map<TypeVariable<?>, Type> bindings = new HashMap<TypeVariable<?>, Type>();
        private final Set<Class<?>> rawTypes = new HashSet<Class<?>>();

        Resolver(Class<?> itf) {
            walk(itf, false);
        }

        private void walk(Class<?> type, boolean raw) {
            if (raw) {
                rawTypes.add(type);
            }
            for (Type s : type.getGenericInterfaces()) {
                Class<?> r = erasure(s);
                if (s instanceof ParameterizedType && !raw) {
                    TypeVariable<?>[] vars = r.getTypeParameters();
                    Type[] args = ((ParameterizedType) s).getActualTypeArguments();
                    for (int i = 0; i < vars.length; i++) {
                        bindings.put(vars[i], args[i]);
                    }
                    walk(r, false);
                } else {
                    // Only a generic type is raw; the supertypes of a plain one keep their arguments.
                    walk(r, r.getTypeParameters().length > 0);
                }
            }
        }

        boolean isErased(Method m) {
            return rawTypes.contains(m.getDeclaringClass());
        }

        Type[] parameters(Method m) {
            return isErased(m) ? m.getParameterTypes() : m.getGenericParameterTypes();
        }

        Type result(Method m) {
            return isErased(m) ? m.getReturnType() : m.getGenericReturnType();
        }

        Type[] exceptions(Method m) {
            return isErased(m) ? m.getExceptionTypes() : m.getGenericExceptionTypes();
        }

        /** Whether the type is a class once its type variables are bound (so a cast to it is checked). */
        boolean isPlain(Type t) {
            if (t instanceof TypeVariable && bindings.containsKey(t)) {
                return isPlain(bindings.get(t));
            }
            return t instanceof Class;
        }

        Class<?> erasure(Type t) {
            if (t instanceof Class) {
                return (Class<?>) t;
            }
            if (t instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) t).getRawType();
            }
            if (t instanceof GenericArrayType) {
                return Array.newInstance(erasure(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
            }
            if (t instanceof TypeVariable) {
                Type bound = bindings.get(t);
                return erasure(bound != null ? bound : ((TypeVariable<?>) t).getBounds()[0]);
            }
            if (t instanceof WildcardType) {
                return erasure(((WildcardType) t).getUpperBounds()[0]);
            }
            throw new IllegalArgumentException("Unsupported type " + t);
        }

        /** The type in source form, with canonical names. */
        String name(Type t) {
            if (t instanceof Class) {
                Class<?> c = (Class<?>) t;
                if (c.isArray()) {
                    return name(c.getComponentType()) + "[]";
                }
                String n = c.getCanonicalName();
                if (n == null) {
                    throw new IllegalArgumentException(c.getName() + " has no canonical name");
                }
                return n;
            }
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                Class<?> raw = (Class<?>) p.getRawType();
                StringBuilder sb = new StringBuilder();
                if (p.getOwnerType() instanceof ParameterizedType) {
                    sb.append(name(p.getOwnerType())).append('.').append(raw.getSimpleName());
                } else {
                    sb.append(name(raw));
                }
                sb.append('<');
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < args.length; i++) {
                    sb.append(i == 0 ? "" : ", ").append(name(args[i]));
                }
                return sb.append('>').toString();
            }
            if (t instanceof GenericArrayType) {
                return name(((GenericArrayType) t).getGenericComponentType()) + "[]";
            }
            if (t instanceof TypeVariable) {
                Type bound = bindings.get(t);
                return bound != null ? name(bound) : ((TypeVariable<?>) t).getName();
            }
            if (t instanceof WildcardType) {
                WildcardType w = (WildcardType) t;
                if (w.getLowerBounds().length > 0) {
                    return "? super " + name(w.getLowerBounds()[0]);
                }
                Type upper = w.getUpperBounds()[0];
                return upper == Object.class ? "?" : "? extends " + name(upper);
            }
            throw new IllegalArgumentException("Unsupported type " + t);
        }

        /** "<T extends A & B, U>" or "" for no variables. */
        String declarations(TypeVariable<?>[] vars) {
            if (vars.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder("<");
            for (int i = 0; i < vars.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(vars[i].getName());
                Type[] bounds = vars[i].getBounds();
                if (!(bounds.length == 1 && bounds[0] == Object.class)) {
                    for (int j = 0; j < bounds.length; j++) {
                        sb.append(j == 0 ? " extends " : " & ").append(name(bounds[j]));
                    }
                }
            }
            return sb.append('>').toString();
        }
    }

    /* ------------------------------------------------------------------ */
    /* Sources                                                             */
    /* ------------------------------------------------------------------ */

    /** The interface as the generated classes implement it: X, or X<T, U> for a generic one. */
    private static String itfType(Class<?> itf, boolean wildcards) {
        StringBuilder sb = new StringBuilder(itf.getCanonicalName());
        TypeVariable<?>[] vars = itf.getTypeParameters();
        for (int i = 0; i < vars.length; i++) {
            sb.append(i == 0 ? "<" : ", ").append(wildcards ? "?" : vars[i].getName());
        }
        return vars.length == 0 ? sb.toString() : sb.append('>').toString();
    }

    /** The simple name of a generated class: O$XFcItf for the nested interface O.X. */
    private static String simpleName(Class<?> itf, String suffix) {
        String name = itf.getName();
        return name.substring(name.lastIndexOf('.') + 1) + suffix;
    }

    private static void packageLine(StringBuilder sb, Class<?> itf) {
        if (!itf.getPackageName().isEmpty()) {
            sb.append("package ").append(itf.getPackageName()).append(";\n\n");
        }
    }

    /** "final T arg1, int arg2" (a varargs method keeps its "..."). */
    private static String parameterList(Operation op, Resolver resolver, boolean finals) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < op.parameters.length; i++) {
            String type = resolver.name(op.parameters[i]);
            if (i == op.parameters.length - 1 && op.method.isVarArgs()) {
                type = type.substring(0, type.length() - 2) + "...";
            }
            sb.append(i == 0 ? "" : ", ").append(finals ? "final " : "").append(type).append(" arg").append(i + 1);
        }
        return sb.toString();
    }

    private static String argumentList(Operation op) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < op.parameters.length; i++) {
            sb.append(i == 0 ? "" : ", ").append("arg").append(i + 1);
        }
        return sb.toString();
    }

    private static String throwsClause(Operation op, Resolver resolver) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < op.exceptions.size(); i++) {
            sb.append(i == 0 ? " throws " : ", ").append(resolver.name(op.exceptions.get(i)));
        }
        return sb.toString();
    }

    private static String fcItfSource(Class<?> itf, List<Operation> operations, Resolver resolver) {
        String name = simpleName(itf, FC_ITF);
        String type = itfType(itf, false);
        boolean generic = itf.getTypeParameters().length > 0;
        StringBuilder sb = new StringBuilder();
        packageLine(sb, itf);
        sb.append("/**\n")
          .append(" * Component interface for ").append(itf.getSimpleName())
          .append(" that forwards calls to the implementation\n")
          .append(" *    it is bound to.\n")
          .append(" */\n")
          .append("public class ").append(name).append(resolver.declarations(itf.getTypeParameters())).append('\n')
          .append("extends org.objectweb.fractal.julia.BasicComponentInterface\n")
          .append("implements ").append(type).append(" {\n\n")
          .append("    /** Reference to the implementation this interface is bound to. */\n")
          .append("    private ").append(type).append(" impl;\n\n")
          .append("    /** Default constructor. */\n")
          .append("    public ").append(name).append("() {\n")
          .append("    }\n\n")
          .append("    /** Constructor that takes values inside parameter. */\n")
          .append("    public ").append(name).append("(\n")
          .append("            org.objectweb.fractal.api.Component owner,\n")
          .append("            java.lang.String name,\n")
          .append("            org.objectweb.fractal.api.Type type,\n")
          .append("            boolean isInternal,\n")
          .append("            java.lang.Object impl\n")
          .append("            ) {\n")
          .append("        // The superclass hands impl to setFcItfImpl, which fills the local impl field.\n")
          .append("        super(owner,name,type,isInternal,impl);\n")
          .append("    }\n\n")
          .append("    /** {@inheritDoc} */\n")
          .append("    public java.lang.Object getFcItfImpl() {\n")
          .append("        return impl;\n")
          .append("    }\n\n")
          .append("    /** {@inheritDoc} */\n");
        if (generic) {
            sb.append("    @java.lang.SuppressWarnings(\"unchecked\")\n");
        }
        sb.append("    public void setFcItfImpl(java.lang.Object itfImpl) {\n")
          .append("        // Any object that is not a ").append(itf.getSimpleName())
          .append(" fails here with a ClassCastException. Null is accepted\n")
          .append("        // and leaves the interface unbound.\n")
          .append("        impl = (").append(type).append(")itfImpl;\n")
          .append("    }\n");
        for (Operation op : operations) {
            String call = "impl." + op.method.getName() + "(" + argumentList(op) + ")";
            sb.append("\n    /** Forwards a call to the corresponding method of the component. */\n");
            if (op.raw) {
                sb.append("    @java.lang.SuppressWarnings({\"unchecked\", \"rawtypes\"})\n");
            }
            sb.append("    public ").append(op.typeParameters).append(resolver.name(op.result)).append(' ')
              .append(op.method.getName()).append('(').append(parameterList(op, resolver, false)).append(')')
              .append(throwsClause(op, resolver)).append('\n')
              .append("    {\n")
              .append("        if (impl==null)\n")
              .append("            throw new java.lang.NullPointerException(\n")
              .append(NOT_BOUND_MESSAGE).append(");\n")
              .append(op.erasedResult == void.class ? "        " + call + ";\n" : "        return (" + call + ");\n")
              .append("    }\n");
        }
        return sb.append("}\n").toString();
    }

    private static String interceptorSource(Class<?> itf, List<Operation> operations, Resolver resolver) {
        String name = simpleName(itf, INTERCEPTOR);
        String type = itfType(itf, false);
        String raw = itf.getCanonicalName();
        boolean generic = itf.getTypeParameters().length > 0;
        StringBuilder sb = new StringBuilder();
        packageLine(sb, itf);
        sb.append("/**\n")
          .append(" * Interceptor class for ").append(itf.getSimpleName())
          .append(" that runs the intent handlers around each call.\n")
          .append(" */\n")
          .append("public class ").append(name).append(resolver.declarations(itf.getTypeParameters())).append('\n')
          .append("       extends ").append(RUNTIME_PACKAGE).append("TinfiComponentInterceptor\n")
          .append("       implements org.objectweb.fractal.julia.Interceptor, ").append(type).append('\n')
          .append("{\n")
          .append("    // for this class :\n")
          .append("    private ").append(type).append(" _impl;\n")
          .append("    /**\n")
          .append("     * The order is binding. Index i backs the i-th intercepted method below and\n")
          .append("     * IntentJoinPointImplForMethod<i>.\n")
          .append("     */\n")
          .append("    private static ").append(METHOD).append("[] METHODS;\n\n");

        // The method table. With no method there is nothing to look up, and nothing to catch.
        sb.append("    static {\n");
        if (operations.isEmpty()) {
            sb.append("        METHODS = new ").append(METHOD).append("[0];\n");
        } else {
            sb.append("      try {\n")
              .append("        METHODS = new ").append(METHOD).append("[] {\n");
            for (int i = 0; i < operations.size(); i++) {
                Method m = operations.get(i).method;
                sb.append("            ").append(raw).append(".class.getMethod(\"").append(m.getName())
                  .append("\", new java.lang.Class<?>[] {");
                Class<?>[] params = m.getParameterTypes();
                for (int j = 0; j < params.length; j++) {
                    sb.append(j == 0 ? " " : ", ").append(resolver.name(params[j])).append(".class");
                }
                sb.append(params.length == 0 ? "})" : " })").append(i < operations.size() - 1 ? ",\n" : "\n");
            }
            sb.append("        };\n")
              .append("      }\n")
              .append("      catch (java.lang.NoSuchMethodException exc) {\n")
              .append("        throw new ").append(RUNTIME_EXCEPTION).append("(exc);\n")
              .append("      }\n");
        }
        sb.append("    }\n\n");

        sb.append("    // Inner join point classes, one per intercepted method\n");
        for (int i = 0; i < operations.size(); i++) {
            joinPoint(sb, i, operations.get(i), raw, resolver);
        }

        sb.append("\n    // Interceptor class associated to ").append(itf.getSimpleName()).append(".\n\n")
          .append("    public ").append(name).append("() {\n")
          .append("        super();\n")
          .append("    }\n\n")
          .append("    public ").append(name).append("(final java.lang.Object o) {\n")
          .append("        super();\n")
          .append("        setFcItfDelegate(o);\n")
          .append("    }\n\n")
          .append("    // inherited methods\n\n")
          .append("    @java.lang.Override\n")
          .append("    public void initFcController(org.objectweb.fractal.julia.InitializationContext ic)\n")
          .append("      throws org.objectweb.fractal.api.factory.InstantiationException\n")
          .append("    {\n")
          .append("        // The handler map is keyed by the Method objects in METHODS.\n")
          .append("        this.initIntentHandlersMap(METHODS);\n")
          .append("        super.initFcController(ic);\n")
          .append("    }\n\n")
          .append("    @java.lang.Override\n")
          .append("    public java.lang.Object clone() {\n")
          .append("        // The clone wraps the same delegate object, not a copy of it.\n")
          .append("        ").append(name).append(generic ? "<" + typeArguments(itf) + ">" : "")
          .append(" clone = new ").append(name).append(generic ? "<" + typeArguments(itf) + ">" : "")
          .append("(this.getFcItfDelegate());\n")
          .append("        this.initFcClone(clone);\n")
          .append("        return clone;\n")
          .append("    }\n\n")
          .append("    public java.lang.Object getFcItfDelegate() {\n")
          .append("        return _impl;\n")
          .append("    }\n\n");
        if (generic) {
            sb.append("    @java.lang.SuppressWarnings(\"unchecked\")\n");
        }
        sb.append("    public void setFcItfDelegate(final java.lang.Object o) {\n")
          .append("        // A non-null object that is not a ").append(itf.getSimpleName())
          .append(" fails here with ClassCastException. Null\n")
          .append("        // is accepted.\n")
          .append("        _impl = (").append(type).append(") o;\n")
          .append("    }\n\n")
          .append("    // implemented methods\n");
        for (int i = 0; i < operations.size(); i++) {
            intercepted(sb, i, operations.get(i), itf, resolver);
        }
        return sb.append("}\n").toString();
    }

    private static String typeArguments(Class<?> itf) {
        String type = itfType(itf, false);
        return type.substring(type.indexOf('<') + 1, type.length() - 1);
    }

    /** The join point of method i: calls the delegate once every handler has proceeded. */
    private static void joinPoint(StringBuilder sb, int i, Operation op, String raw, Resolver resolver) {
        String cls = "IntentJoinPointImplForMethod" + i;
        StringBuilder params = new StringBuilder();
        StringBuilder array = new StringBuilder();
        StringBuilder call = new StringBuilder();
        for (int j = 0; j < op.parameters.length; j++) {
            Class<?> erased = op.erasedParameters[j];
            params.append(", ").append(resolver.name(erased)).append(" arg").append(j + 1);
            array.append(j == 0 ? " " : ", ").append("arg").append(j + 1);
            String element = "this.intentMethodArguments[" + j + "]";
            call.append(j == 0 ? "" : ", ");
            if (erased.isPrimitive()) {
                call.append("((").append(boxed(erased)).append(") ").append(element).append(").")
                    .append(erased.getName()).append("Value()");
            } else if (erased == Object.class) {
                call.append(element);
            } else {
                call.append('(').append(resolver.name(erased)).append(") ").append(element);
            }
        }
        String target = "((" + raw + ")this.intentTarget)." + op.method.getName() + "(" + call + ")";
        sb.append('\n');
        if (op.unchecked) {
            sb.append("    @java.lang.SuppressWarnings({\"unchecked\", \"rawtypes\"})\n");
        }
        sb.append("    private static class ").append(cls).append(" extends ")
          .append(RUNTIME_PACKAGE).append("control.intent.IntentJoinPointImpl {\n\n")
          .append("        public ").append(cls).append('\n')
          .append("        (").append(HANDLER_LIST).append(" intentHandlersList, ")
          .append(CONTEXT).append(" intentSource,\n")
          .append("         ").append(INTERFACE).append(" intentItf, ").append(raw).append(" intentTarget, ")
          .append(METHOD).append(" intentMethod").append(params).append(")\n")
          .append("        {\n")
          .append("            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, ")
          .append(array.length() == 0 ? "new java.lang.Object[0]" : "new java.lang.Object[] {" + array + " }")
          .append(");\n")
          .append("        }\n\n")
          .append("        @java.lang.Override\n")
          .append("        public java.lang.Object proceed() throws java.lang.Throwable {\n")
          .append("            // The arguments are read back from intentMethodArguments, so whatever that array\n")
          .append("            // holds when the chain ends is what reaches the delegate.\n")
          .append("            if (this.index == this.handlers.size()) {\n");
        if (op.erasedResult == void.class) {
            sb.append("              ").append(target).append(";\n")
              .append("              return null;\n");
        } else {
            sb.append("              return ").append(target).append(";\n");
        }
        sb.append("            }\n")
          .append("            else {\n")
          .append("              return super.proceed();\n")
          .append("            }\n")
          .append("        }\n")
          .append("    }\n");
    }

    /** Method i of the interceptor: builds its join point, proceeds, and converts the result and the exceptions. */
    private static void intercepted(StringBuilder sb, int i, Operation op, Class<?> itf, Resolver resolver) {
        String args = argumentList(op);
        Class<?> result = op.erasedResult;
        boolean unchecked = !(result == void.class || result.isPrimitive() || resolver.isPlain(op.result));
        for (Type e : op.exceptions) {
            // Rethrowing an exception of a type variable is an unchecked cast too.
            unchecked |= !(e instanceof Class);
        }
        sb.append('\n');
        if (op.raw) {
            sb.append("    @java.lang.SuppressWarnings({\"unchecked\", \"rawtypes\"})\n");
        } else if (unchecked) {
            sb.append("    @java.lang.SuppressWarnings(\"unchecked\")\n");
        }
        sb.append("    public ").append(op.typeParameters).append(resolver.name(op.result)).append(' ')
          .append(op.method.getName()).append('(').append(parameterList(op, resolver, true)).append(')')
          .append(throwsClause(op, resolver)).append(" {\n")
          .append("        ").append(HANDLER_LIST).append(" intentHandlersList = intentHandlersMap.get(METHODS[")
          .append(i).append("]);\n")
          .append("        ").append(CONTEXT).append(" intentSource = this.getFcCompCtxCtrlItf();\n")
          .append("        ").append(INTERFACE).append(" intentItf = this.getFcItf();\n")
          .append("        ").append(itfType(itf, true)).append(" intentTarget = this._impl;\n")
          .append("        ").append(METHOD).append(" intentMethod = METHODS[").append(i).append("];\n")
          .append("        ").append(RUNTIME_PACKAGE).append("control.intent.IntentJoinPoint ijp =\n")
          .append("          new IntentJoinPointImplForMethod").append(i).append('\n')
          .append("            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod")
          .append(args.isEmpty() ? "" : ", " + args).append(");\n")
          .append("        try {\n");
        if (result == void.class) {
            sb.append("          ijp.proceed();\n");
        } else if (result.isPrimitive()) {
            sb.append("          java.lang.Object r = ijp.proceed();\n")
              .append("          // A null chain result becomes the default value.\n")
              .append("          return (r == null)?").append(defaultValue(result)).append(":((")
              .append(boxed(result)).append(")r).").append(result.getName()).append("Value();\n");
        } else if (op.result == Object.class) {
            sb.append("          return ijp.proceed();\n");
        } else {
            sb.append("          return (").append(resolver.name(op.result)).append(") ijp.proceed();\n");
        }
        sb.append("        }\n")
          .append("        catch (java.lang.Throwable exc) {\n")
          .append("          // Declared exceptions reach the caller as themselves, unchecked exceptions pass\n")
          .append("          // through, and anything else is wrapped.\n")
          .append("          ");
        for (Type e : op.exceptions) {
            sb.append("if (exc instanceof ").append(resolver.name(resolver.erasure(e))).append(")\n")
              .append("            throw (").append(resolver.name(e)).append(")exc;\n")
              .append("          else ");
        }
        sb.append("if (exc instanceof java.lang.RuntimeException)\n")
          .append("            throw (java.lang.RuntimeException)exc;\n")
          .append("          else\n")
          .append("            throw new ").append(RUNTIME_EXCEPTION).append("(exc);\n")
          .append("        }\n")
          .append("    }\n");
    }

    private static String boxed(Class<?> primitive) {
        return "java.lang." + Array.get(Array.newInstance(primitive, 1), 0).getClass().getSimpleName();
    }

    private static String defaultValue(Class<?> primitive) {
        if (primitive == boolean.class) {
            return "false";
        }
        if (primitive == long.class) {
            return "0L";
        }
        if (primitive == float.class) {
            return "0.0f";
        }
        if (primitive == double.class) {
            return "0.0d";
        }
        return primitive == int.class ? "0" : "(" + primitive.getName() + ") 0";
    }

    /* ------------------------------------------------------------------ */
    /* Files and compilation                                               */
    /* ------------------------------------------------------------------ */

    private static File write(File outputDir, Class<?> itf, String suffix, String source) throws IOException {
        File dir = itf.getPackageName().isEmpty()
                ? outputDir : new File(outputDir, itf.getPackageName().replace('.', File.separatorChar));
        Files.createDirectories(dir.toPath());
        File file = new File(dir, simpleName(itf, suffix) + ".java");
        Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void compile(List<File> sources, File outputDir, List<String> classPath) throws IOException {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            throw new IOException(
                    "Compiling the generated glue needs a JDK: this Java runtime has no system Java compiler");
        }
        List<String> path = new ArrayList<String>(classPath);
        path.add(outputDir.getPath());
        List<String> options = List.of(
                "-classpath", String.join(File.pathSeparator, path),
                "-d", outputDir.getPath(),
                "-nowarn",
                "-proc:none");
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        StringWriter out = new StringWriter();
        boolean ok;
        try (StandardJavaFileManager fileManager =
                compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
            Iterable<? extends JavaFileObject> units = fileManager.getJavaFileObjectsFromFiles(sources);
            ok = Boolean.TRUE.equals(compiler.getTask(out, fileManager, diagnostics, options, null, units).call());
        }
        if (!ok) {
            StringBuilder sb = new StringBuilder("Compilation of the generated glue in ").append(outputDir)
                    .append(" failed:");
            for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
                sb.append('\n').append(d.getKind()).append(": ");
                if (d.getSource() != null) {
                    sb.append(d.getSource().getName()).append(':').append(d.getLineNumber()).append(": ");
                }
                sb.append(d.getMessage(null));
            }
            if (out.getBuffer().length() > 0) {
                sb.append('\n').append(out);
            }
            throw new IOException(sb.toString());
        }
    }
}
