package org.ow2.frascati.factory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.instance.util.ScaCompositeHelper;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerate;

/**
 * Main class of the FraSCAti factory.
 */
public class Factory extends AbstractGenerateFactory {

	/*--------------------------------------------------------------*
	 * Extension of the FraSCAti Factory.                           *
	 *--------------------------------------------------------------*/

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getComposite(final String compositeQName, final URL[] libPath) {
		// app stays null if a service lookup fails. The exception is only printed, so callers
		// receive null.
		Component app = null;
		log.info("Starting the SCA composite : " + compositeQName);
		try {
			// Getting a reference of the BralaRa factory service.
			RuntimeGenerate bralaRa = (RuntimeGenerate) getFactory().getFcInterface("bralara");

			// Getting a reference of the Runtime factory service.
			RuntimeFactory runtimeFactory = (RuntimeFactory) getFactory().getFcInterface("runtime");

			// Getting a reference of the Load factory service.
			Manager loadFactory = (Manager) getFactory().getFcInterface("load");
			// Loads the jar files associated to URLs.
			if (libPath != null) {
				// The file paths come from URL.getPath and sit in an array parallel to libPath.
				String[] libFile = new String[libPath.length];
				for (int i = 0; i < libFile.length; i++) {
					libFile[i] = libPath[i].getPath();
				}
				// The jars are registered with both the loader and bralara before the composite is
				// loaded, so its classes can resolve against them.
				loadFactory.loadJars(libPath);
				bralaRa.addJavaLib(libFile);
			}
			// Create the result composite
			app = loadFactory.loadComposite(compositeQName);
			// Execute all the start operation declared in the SCA composite.
			ScaCompositeHelper.start(app);
		} catch (NoSuchInterfaceException nsie) {
			nsie.printStackTrace();
		}

		return app;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getFactoryMainClass() {
		return "org.ow2.frascati.factory.FrascatiRuntime";
	}

	/**
	 * Run the SCA Factory
	 */
	public static void run(Factory f, String compositeName, String service, String method, URL[] libPath, String outputPath) {
		// The policy file is found through the context class loader. If it is absent, getResource
		// returns null and toString throws a NullPointerException.
		System.setProperty("java.security.policy", Thread.currentThread().getContextClassLoader().getResource("frascati.policy").toString());
		// The output directory is set before any composite is loaded or generated.
		f.setOutput(outputPath);
		// If either service or method is null, only compositeName is used.
		if (service == null || method == null) {
			f.getComposite(compositeName, libPath);
			System.gc();
			System.out.println("\nPress any key to exit");
			try {
				// This blocks until input arrives, so the process stays up while the composite
				// runs.
				System.in.read();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			f.launch(compositeName, service, method, libPath);
		}
	}

	/**
	 * Command line: [-libpath jar1:jar2...] [-output directory] composite [service method]
	 */
	public static void main(String[] args) throws IOException {
		List<String> names = new ArrayList<String>();
		List<URL> libs = new ArrayList<URL>();
		String output = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-libpath")) {
				for (String jar : args[++i].split(File.pathSeparator)) {
					libs.add(new File(jar).toURI().toURL());
				}
			} else if (args[i].equals("-output")) {
				output = args[++i];
			} else {
				names.add(args[i]);
			}
		}
		if (names.size() != 1 && names.size() != 3) {
			System.err.println("Usage: Factory [-libpath jar1" + File.pathSeparator + "jar2...] [-output directory] composite [service method]");
			System.exit(1);
		}
		if (output == null) {
			output = Files.createTempDirectory("bralara").toString();
		}
		run(new Factory(), names.get(0), names.size() == 3 ? names.get(1) : null, names.size() == 3 ? names.get(2) : null,
				libs.isEmpty() ? null : libs.toArray(new URL[libs.size()]), output);
		// Endpoints the composite exported keep threads running.
		System.exit(0);
	}

	/*--------------------------------------------------------------*
	 * instance methods                                             *
	 *--------------------------------------------------------------*/

	/** Sets the directory in which the code will be generated. */
	public void setOutput(String outputPath) {
		// The field is assigned even if the bralara lookup below fails.
		output = new File(outputPath);

		// Getting a reference the BralaRa factory service
		try {
			RuntimeGenerate bralaRa = (RuntimeGenerate) getFactory().getFcInterface("bralara");
			bralaRa.setOutputDir(output);
		} catch (NoSuchInterfaceException nsie) {
			// Unlike getComposite, a missing "bralara" interface is fatal here.
			throw new Error("Cannot get set Bralara output directory ", nsie);
		}
	}
}
