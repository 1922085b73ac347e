package services;

/** A service implementation that TextureFormats.loadServices lists. */
public interface ServiceProvider {
}
