/*
 * Produces Java source text by reflection and string building, then compiles it with the JDK's
 * system compiler. generate collects each interface's methods once and renders both classes from
 * that same ordered list. The interceptor's METHODS array, its join-point classes and its
 * forwarding methods share index i of that list, so the two renderings must agree on order.
 * signature, parameters, name and erasure turn reflected methods and types into source text for
 * both renderings.
 */
package org.ow2.frascati.factory.generate.runtime;

import java.io.File;
import java.io.IOException;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Generates the glue of the business interfaces of applications (bralara): for an interface X, the
 * interface object XFcItf (on the template of CacheFcItf) and the intent interceptor
 * XInterceptorIntent (on the template of the interceptors of the control interfaces). The sources are
 * written under an output directory and compiled there. Types are named in full, so that no type of
 * the application shadows those of the glue. The methods an interface inherits from a generic
 * super-interface are not handled.
 */
public final class GlueGenerator {

    /** Suffixes of the two generated classes. */
    public static final String FC_ITF = "FcItf";
    public static final String INTERCEPTOR = "InterceptorIntent";

    private GlueGenerator() {
    }

    /**
     * Writes <outputDir>/<package path>/<Name>FcItf.java and <Name>InterceptorIntent.java for each
     * interface and compiles them in one compilation into outputDir, against classPath. A compilation
     * failure is an IOException holding the compiler's diagnostics.
     */
    public static void generate(Collection<Class<?>> interfaces, File outputDir, List<String> classPath) throws IOException {
        // Sources are written per interface as FcItf then interceptor, and every file is compiled
        // in the one task below.
        List<File> sources = new ArrayList<File>();
        for (Class<?> itf : interfaces) {
            List<Method> methods = methods(itf);
            sources.add(write(outputDir, itf, FC_ITF, fcItf(itf, methods)));
            sources.add(write(outputDir, itf, INTERCEPTOR, interceptor(itf, methods)));
        }
        // The system compiler is null when the running Java has no compiler, as in a bare runtime
        // image.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            throw new IOException("Generating the glue needs a JDK: no Java compiler in this runtime");
        }
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        // Sources are read as UTF-8, the encoding write uses, and the file manager is closed by
        // the try block.
        try (StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
            List<String> path = new ArrayList<String>(classPath);
            // The output directory is on the class path so the new sources see glue compiled there
            // by earlier generations.
            path.add(outputDir.getPath());
            // -proc:none turns off annotation processing and -nowarn keeps warnings out of the
            // diagnostics.
            List<String> options = Arrays.asList("-classpath", String.join(File.pathSeparator, path),
                    "-d", outputDir.getPath(), "-nowarn", "-proc:none");
            // call returns false when compilation fails; the collected diagnostics, errors
            // included, go into the exception message.
            if (!compiler.getTask(null, files, diagnostics, options, null, files.getJavaFileObjectsFromFiles(sources)).call()) {
                throw new IOException("Cannot compile the glue: " + diagnostics.getDiagnostics());
            }
        }
    }

    /**
     * The abstract methods of the interface, inherited ones included, in a stable order; a method
     * two super-interfaces declare comes once.
     */
    private static List<Method> methods(Class<?> itf) {
        // getMethods of an interface returns its public methods including inherited ones, in no
        // fixed order; sorting by name then parameter list makes the order, and so every index,
        // repeatable.
        List<Method> all = new ArrayList<Method>(Arrays.asList(itf.getMethods()));
        // Parameter lists compare as text: foo(int) gives "[int]" and foo(java.lang.String) gives
        // "[class java.lang.String]", and since 'c' sorts before 'i' the String overload comes
        // first.
        all.sort(Comparator.comparing((Method m) -> m.getName()).thenComparing(m -> Arrays.toString(m.getParameterTypes())));
        List<Method> methods = new ArrayList<Method>();
        for (Method m : all) {
            // Skips default and static methods and redeclared public Object methods; after
            // sorting, duplicates are adjacent, so comparing with the last kept method drops, for
            // example, the second foo(String) declared by two super-interfaces.
            if (Modifier.isAbstract(m.getModifiers()) && !isObjectMethod(m)
                    && (methods.isEmpty() || !sameSignature(m, methods.get(methods.size() - 1)))) {
                methods.add(m);
            }
        }
        return methods;
    }

    /**
     * Return types are ignored, so of two methods differing only in return type the first after
     * sorting is kept.
     */
    private static boolean sameSignature(Method a, Method b) {
        return a.getName().equals(b.getName()) && Arrays.equals(a.getParameterTypes(), b.getParameterTypes());
    }

    /** Methods of Object that an interface may declare again: Object implements them already. */
    private static boolean isObjectMethod(Method m) {
        try {
            // getMethod sees only public methods of Object, so toString() or equals(Object) are
            // skipped while a redeclared clone(), which is protected, is kept.
            Object.class.getMethod(m.getName(), m.getParameterTypes());
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static File write(File outputDir, Class<?> itf, String suffix, String source) throws IOException {
        // A class a.b.Cache gives outputDir/a/b/CacheFcItf.java; a member interface a.b.O$X gives
        // a/b/O$XFcItf.java, keeping the dollar sign of its binary name.
        File file = new File(outputDir, itf.getName().replace('.', File.separatorChar) + suffix + ".java");
        // The package directories are created as needed; the file is then overwritten if it
        // exists.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Renders a subclass of BasicComponentInterface implementing the interface, whose methods
     * forward to the impl field set through setFcItfImpl.
     */
    private static String fcItf(Class<?> itf, List<Method> methods) {
        String x = type(itf);
        String name = simpleName(itf, FC_ITF);
        StringBuilder s = new StringBuilder(header(itf))
            .append("/**\n * Component interface for ").append(itf.getSimpleName()).append(" that forwards calls to the implementation\n")
            .append(" *    it is bound to.\n */\n")
            .append("@SuppressWarnings(\"unchecked\")\n")
            .append("public class ").append(name).append(typeParameters(itf.getTypeParameters(), itf)).append("\n")
            .append("extends org.objectweb.fractal.julia.BasicComponentInterface\nimplements ").append(x).append(" {\n\n")
            .append("    /** Reference to the implementation this interface is bound to. */\n    private ").append(x).append(" impl;\n\n")
            .append("    /** Default constructor. */\n    public ").append(name).append("() {\n    }\n\n")
            .append("    /** Constructor that takes values inside parameter. */\n    public ").append(name).append("(\n")
            .append("            org.objectweb.fractal.api.Component owner,\n            java.lang.String name,\n")
            .append("            org.objectweb.fractal.api.Type type,\n            boolean isInternal,\n            java.lang.Object impl\n")
            .append("            ) {\n        super(owner,name,type,isInternal,impl);\n    }\n\n")
            .append("    /** {@inheritDoc} */\n    public java.lang.Object getFcItfImpl() {\n        return impl;\n    }\n\n")
            .append("    /** {@inheritDoc} */\n    public void setFcItfImpl(java.lang.Object itfImpl) {\n")
            .append("        impl = (").append(x).append(")itfImpl;\n    }\n");
        for (Method m : methods) {
            // With two parameters the call reads impl.name(arg1,arg2), matching the arg1 and arg2
            // names that parameters gives the signature.
            String call = "impl." + m.getName() + "(" + arguments(m, "arg%d") + ")";
            s.append("\n    /** Forwards a call to the corresponding method of the component. */\n")
                .append("    ").append(signature(m, itf)).append("\n    {\n")
                .append("        if (impl==null)\n            throw new java.lang.NullPointerException(\n")
                .append("                            \"Trying to invoke a method on a client interface, or on a server interface whose \" +\n")
                .append("                            \"complementary interface is not bound.\");\n")
                .append(m.getReturnType() == void.class ? "        " + call + ";\n" : "        return (" + call + ");\n")
                .append("    }\n");
        }
        return s.append("}\n").toString();
    }

    /**
     * Renders an interceptor whose methods each build a join point carrying the intent handlers of
     * that method and run it; the join point calls the delegate when proceed reaches the end of
     * the handlers.
     */
    private static String interceptor(Class<?> itf, List<Method> methods) {
        String x = type(itf);
        String name = simpleName(itf, INTERCEPTOR);
        StringBuilder s = new StringBuilder(header(itf))
            .append("/**\n * Interceptor class for ").append(itf.getSimpleName()).append(" specific to Intents for Fractal/Julia-Tinfi.\n */\n")
            .append("@SuppressWarnings({\"unchecked\", \"rawtypes\"})\n")
            .append("public class ").append(name).append(typeParameters(itf.getTypeParameters(), itf)).append("\n")
            .append("       extends org.ow2.frascati.tinfi.TinfiComponentInterceptor\n")
            .append("       implements org.objectweb.fractal.julia.Interceptor, ").append(x).append("\n{\n")
            .append("    private ").append(x).append(" _impl;\n\n")
            .append("    /** Index i backs method i and IntentJoinPointImplForMethod<i>. */\n")
            .append("    private static java.lang.reflect.Method[] METHODS;\n\n    static {\n");
        // An interface without methods gets an empty array and no try block, since catching
        // NoSuchMethodException around code that cannot throw it does not compile.
        if (methods.isEmpty()) {
            s.append("      METHODS = new java.lang.reflect.Method[0];\n");
        } else {
            s.append("      try {\n        METHODS = new java.lang.reflect.Method[] {\n");
            for (Method m : methods) {
                // Each entry looks the method up by name and erased parameter classes, for example
                // foo(int, String) gives getMethod("foo", new java.lang.Class<?>[] { int.class,
                // java.lang.String.class, }); the trailing comma is legal in an array initializer.
                s.append("            ").append(itf.getCanonicalName()).append(".class.getMethod(\"").append(m.getName())
                    .append("\", new java.lang.Class<?>[] {");
                for (Class<?> p : m.getParameterTypes()) {
                    s.append(" ").append(p.getCanonicalName()).append(".class,");
                }
                s.append(" }),\n");
            }
            s.append("        };\n      }\n      catch (java.lang.NoSuchMethodException exc) {\n")
                .append("        throw new org.ow2.frascati.tinfi.TinfiRuntimeException(exc);\n      }\n");
        }
        s.append("    }\n");
        for (int i = 0; i < methods.size(); i++) {
            Method m = methods.get(i);
            // The join points are static classes: they take the arguments as their erased types.
            StringBuilder params = new StringBuilder();
            StringBuilder casts = new StringBuilder();
            Class<?>[] types = m.getParameterTypes();
            for (int j = 0; j < types.length; j++) {
                // Constructor parameters are numbered from 1, matching the arguments passed by the
                // forwarding methods.
                params.append(", ").append(types[j].getCanonicalName()).append(" arg").append(j + 1);
                // The stored argument array is indexed from 0, so for two parameters this reads
                // (A) this.intentMethodArguments[0], (B) this.intentMethodArguments[1].
                casts.append(j == 0 ? "" : ", ").append("(").append(types[j].getCanonicalName()).append(") this.intentMethodArguments[").append(j).append("]");
            }
            // The target is cast to the raw interface, since a static nested class cannot use the
            // interface's type variables.
            String call = "((" + itf.getCanonicalName() + ")this.intentTarget)." + m.getName() + "(" + casts + ")";
            // Join point i calls method i on the target once index has reached handlers.size();
            // before that it hands over to IntentJoinPointImpl.proceed.
            s.append("\n    private static class IntentJoinPointImplForMethod").append(i)
                .append(" extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl {\n\n")
                .append("        public IntentJoinPointImplForMethod").append(i)
                .append("\n        (java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> intentHandlersList,")
                .append(" org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext intentSource,\n")
                .append("         org.objectweb.fractal.api.Interface intentItf, ").append(itf.getCanonicalName())
                .append(" intentTarget, java.lang.reflect.Method intentMethod").append(params).append(")\n")
                .append("        {\n            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new java.lang.Object[] {")
                .append(arguments(m, " arg%d")).append(" });\n        }\n\n")
                .append("        @Override\n        public java.lang.Object proceed() throws java.lang.Throwable {\n")
                .append("            if (this.index == this.handlers.size()) {\n")
                .append(m.getReturnType() == void.class ? "              " + call + ";\n              return null;\n" : "              return " + call + ";\n")
                .append("            }\n            else {\n              return super.proceed();\n            }\n        }\n    }\n");
        }
        // The delegate constructor sets _impl directly; initFcController builds the handler map
        // from METHODS before running the superclass initialization, and clone copies the delegate
        // into the new instance.
        s.append("\n    public ").append(name).append("() {\n        super();\n    }\n\n")
            .append("    public ").append(name).append("(final java.lang.Object o) {\n        super();\n        setFcItfDelegate(o);\n    }\n\n")
            .append("    @Override\n    public void initFcController(org.objectweb.fractal.julia.InitializationContext ic)\n")
            .append("      throws org.objectweb.fractal.api.factory.InstantiationException\n    {\n")
            .append("        this.initIntentHandlersMap(METHODS);\n        super.initFcController(ic);\n    }\n\n")
            .append("    @Override\n    public java.lang.Object clone() {\n        ").append(name).append(" clone = new ").append(name)
            .append("(this.getFcItfDelegate());\n        this.initFcClone(clone);\n        return clone;\n    }\n\n")
            .append("    public java.lang.Object getFcItfDelegate() {\n        return _impl;\n    }\n\n")
            .append("    public void setFcItfDelegate(final java.lang.Object o) {\n        _impl = (").append(x).append(") o;\n    }\n");
        for (int i = 0; i < methods.size(); i++) {
            Method m = methods.get(i);
            Class<?> result = m.getReturnType();
            // The handler list is looked up with METHODS[i], the same Method object join point i
            // receives, so the index here must match the position in METHODS.
            s.append("\n    ").append(signature(m, itf)).append(" {\n")
                .append("        java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[").append(i).append("]);\n")
                .append("        org.ow2.frascati.tinfi.control.intent.IntentJoinPoint ijp = new IntentJoinPointImplForMethod").append(i)
                .append("(intentHandlersList, this.getFcCompCtxCtrlItf(), this.getFcItf(), this._impl, METHODS[").append(i).append("]")
                .append(m.getParameterCount() == 0 ? "" : ", " + arguments(m, "arg%d")).append(");\n        try {\n");
            // A void method discards the result of proceed.
            if (result == void.class) {
                s.append("          ijp.proceed();\n");
            } else if (result.isPrimitive()) {
                // A null result from proceed becomes false for boolean and a cast zero for other
                // primitives, for example "(int) 0"; otherwise the Object is cast to the
                // primitive, which unboxes it.
                String zero = result == boolean.class ? "false" : "(" + result.getName() + ") 0";
                s.append("          java.lang.Object r = ijp.proceed();\n          return r == null ? ").append(zero)
                    .append(" : (").append(result.getName()).append(") r;\n");
            } else {
                // Reference results are cast to the generic return type, unchecked, which the
                // class-level annotation suppresses.
                s.append("          return (").append(name(m.getGenericReturnType(), itf)).append(") ijp.proceed();\n");
            }
            s.append("        }\n        catch (java.lang.Throwable exc) {\n");
            // Declared exceptions are rethrown as their own types, tested by erased class and cast
            // to the declared, possibly generic, type.
            for (Type e : m.getGenericExceptionTypes()) {
                s.append("          if (exc instanceof ").append(erasure(e).getCanonicalName()).append(")\n            throw (")
                    .append(name(e, itf)).append(") exc;\n");
            }
            // Unchecked exceptions pass through unchanged; any other Throwable, errors included,
            // is wrapped in TinfiRuntimeException.
            s.append("          if (exc instanceof java.lang.RuntimeException)\n            throw (java.lang.RuntimeException) exc;\n")
                .append("          throw new org.ow2.frascati.tinfi.TinfiRuntimeException(exc);\n        }\n    }\n");
        }
        return s.append("}\n").toString();
    }

    private static String header(Class<?> itf) {
        // An interface in the unnamed package gets no package line, so the glue lands in the
        // unnamed package too.
        return itf.getPackageName().isEmpty() ? "" : "package " + itf.getPackageName() + ";\n\n";
    }

    /** O$XFcItf for the member interface O.X. */
    private static String simpleName(Class<?> itf, String suffix) {
        // Takes the text after the last dot, so a.b.O$X with "FcItf" gives O$XFcItf, the same file
        // name write uses.
        return itf.getName().substring(itf.getName().lastIndexOf('.') + 1) + suffix;
    }

    /** X, or X<T> for a generic interface. */
    private static String type(Class<?> itf) {
        // For a generic interface Repo<K, V> in package a.b this gives "a.b.Repo<K, V>"; a
        // canonical name holds no '<', so the first variable opens the list.
        StringBuilder s = new StringBuilder(itf.getCanonicalName());
        for (TypeVariable<?> v : itf.getTypeParameters()) {
            s.append(s.indexOf("<") < 0 ? "<" : ", ").append(v.getName());
        }
        return itf.getTypeParameters().length == 0 ? s.toString() : s.append(">").toString();
    }

    /** "public <T> R name(A arg1, B... arg2) throws E". */
    private static String signature(Method m, Class<?> itf) {
        // Method type parameters come first, then return type, name, parameters and a throws
        // clause listing each declared exception.
        StringBuilder s = new StringBuilder("public ");
        if (m.getTypeParameters().length > 0) {
            s.append(typeParameters(m.getTypeParameters(), itf)).append(" ");
        }
        s.append(name(m.getGenericReturnType(), itf)).append(" ").append(m.getName()).append("(").append(parameters(m, itf)).append(")");
        Type[] exceptions = m.getGenericExceptionTypes();
        for (int i = 0; i < exceptions.length; i++) {
            s.append(i == 0 ? " throws " : ", ").append(name(exceptions[i], itf));
        }
        return s.toString();
    }

    private static String parameters(Method m, Class<?> itf) {
        Type[] types = m.getGenericParameterTypes();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            String type = name(types[i], itf);
            // For varargs the last type's trailing "[]" becomes "...", so "java.lang.String[]"
            // renders as "java.lang.String...".
            if (i == types.length - 1 && m.isVarArgs()) {
                type = type.substring(0, type.length() - 2) + "...";
            }
            // Parameters are named arg1 to argN, the names arguments produces for the calls.
            s.append(i == 0 ? "" : ", ").append("final ").append(type).append(" arg").append(i + 1);
        }
        return s.toString();
    }

    /**
     * Numbers from 1 and joins with a bare comma: "arg%d" with two parameters gives "arg1,arg2"
     * and " arg%d" gives " arg1, arg2".
     */
    private static String arguments(Method m, String format) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < m.getParameterCount(); i++) {
            s.append(i == 0 ? "" : ",").append(String.format(format, i + 1));
        }
        return s.toString();
    }

    /**
     * For <T extends Comparable<T>> this gives "<T extends java.lang.Comparable<T>>"; an Object
     * bound is left out, so a plain <T> renders as "<T>".
     */
    private static String typeParameters(TypeVariable<?>[] variables, Class<?> itf) {
        if (variables.length == 0) {
            return "";
        }
        StringBuilder s = new StringBuilder("<");
        for (TypeVariable<?> v : variables) {
            // A length of 1 means only "<" is written, so the first variable gets no separator.
            s.append(s.length() == 1 ? "" : ", ").append(v.getName());
            Type[] bounds = v.getBounds();
            for (int i = 0; i < bounds.length; i++) {
                if (bounds[i] != Object.class) {
                    s.append(i == 0 ? " extends " : " & ").append(name(bounds[i], itf));
                }
            }
        }
        return s.append(">").toString();
    }

    /**
     * A type in source form. The type variables of the method and of its interface keep their name;
     * those of a generic super-interface are erased.
     */
    private static String name(Type t, Class<?> itf) {
        if (t instanceof Class) {
            Class<?> c = (Class<?>) t;
            // Arrays recurse on the component type, so int[][] renders as "int[][]".
            return c.isArray() ? name(c.getComponentType(), itf) + "[]" : c.getCanonicalName();
        }
        if (t instanceof ParameterizedType) {
            StringBuilder s = new StringBuilder(name(((ParameterizedType) t).getRawType(), itf)).append("<");
            Type[] arguments = ((ParameterizedType) t).getActualTypeArguments();
            for (int i = 0; i < arguments.length; i++) {
                s.append(i == 0 ? "" : ", ").append(name(arguments[i], itf));
            }
            return s.append(">").toString();
        }
        if (t instanceof GenericArrayType) {
            return name(((GenericArrayType) t).getGenericComponentType(), itf) + "[]";
        }
        if (t instanceof WildcardType) {
            WildcardType w = (WildcardType) t;
            // A lower bound gives "? super X"; an Object upper bound gives a bare "?".
            return w.getLowerBounds().length > 0 ? "? super " + name(w.getLowerBounds()[0], itf)
                    : w.getUpperBounds()[0] == Object.class ? "?" : "? extends " + name(w.getUpperBounds()[0], itf);
        }
        TypeVariable<?> v = (TypeVariable<?>) t;
        // A variable declared by a super-interface is replaced by the erasure of its first bound,
        // so an unbounded E becomes java.lang.Object.
        return v.getGenericDeclaration() instanceof Method || v.getGenericDeclaration() == itf ? v.getName() : erasure(v).getCanonicalName();
    }

    /**
     * Returns the runtime class a type erases to, used for instanceof tests and for variables of
     * super-interfaces.
     */
    private static Class<?> erasure(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof GenericArrayType) {
            // A generic array's class is obtained by creating an empty array of the erased
            // component, so T[] with T bounded by Object gives Object[].
            return java.lang.reflect.Array.newInstance(erasure(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        }
        // Wildcards and type variables erase to their first bound, recursively, so a variable
        // bounded by another variable ends at that variable's bound.
        return erasure(t instanceof WildcardType ? ((WildcardType) t).getUpperBounds()[0] : ((TypeVariable<?>) t).getBounds()[0]);
    }
}
