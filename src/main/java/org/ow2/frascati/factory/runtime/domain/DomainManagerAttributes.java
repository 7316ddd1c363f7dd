package org.ow2.frascati.factory.runtime.domain;

/**
 * Attributes of the domain manager: where the domain is exported for remote management.
 */
public interface DomainManagerAttributes {

    String getHost();

    String getPort();

    String getRmiServiceName();

    void setHost(String host);

    void setPort(String port);

    void setRmiServiceName(String name);
}
