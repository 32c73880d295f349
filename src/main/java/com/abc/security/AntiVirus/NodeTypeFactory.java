/*
 * Maps a stored type name (unknownApp, app or usb) to a new empty Menace subclass; any other name
 * throws IllegalArgumentException.
 */
package com.abc.security.AntiVirus;

public class NodeTypeFactory implements NodeFactory<Menace>
{
	@Override
	public Menace create(String type) {
		switch (type) {
			case "unknownApp":
				return new UnknownAppProblem();
			case "app":
				return new AppProblem();
			case "usb":
				return new UsbProblem();
		}
		throw new IllegalArgumentException("Unknown node type creating IProblem");
	}
}
