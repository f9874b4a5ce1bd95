package whatsappstatus.helper;

/**
 * An entry of SavedImageStory's savedImages list.
 */
public class ImagesDetails {
}
