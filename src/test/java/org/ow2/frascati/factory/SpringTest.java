/*
 * Checks components implemented by Spring beans: the bean serves greet and calls the printer
 * reference, and a missing bean definition location surfaces as Spring's
 * BeanDefinitionStoreException naming the file.
 */
package org.ow2.frascati.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.BeanDefinitionStoreException;

/** Components implemented by Spring beans. */
class SpringTest {

    @TempDir
    Path output;

    @Test
    void beanServesTheServiceAndReachesTheReference() {
        // SpringGreeting prints "Hello from Spring"; the printer uppercases and brackets it into
        // "[HELLO FROM SPRING]".
        assertEquals("[HELLO FROM SPRING]", Run.factory(output.toString(), "spring", "greeting", "greet"));
    }

    @Test
    void missingLocationIsAnError() {
        BeanDefinitionStoreException e = assertThrows(BeanDefinitionStoreException.class,
                () -> Run.factory(output.toString(), "spring-missing", "greeting", "greet"));
        // The message names the location that could not be read.
        assertTrue(e.getMessage().contains("example/nosuch.xml"), e.getMessage());
    }
}
