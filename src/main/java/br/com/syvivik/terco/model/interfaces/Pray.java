package br.com.syvivik.terco.model.interfaces;

/**
 * One prayer of the rosary: its audio file name, the names of its title and text string resources,
 * the time it takes in seconds and its order number (-1 when the title takes none).
 */
public interface Pray {
	String soundFileName();
	String prayTextId();
	String prayTitleId();
	int averageTime();
	int prayOrder();
}
