/*
 * Immutable description of one file to upload: all four values are fixed at construction and only
 * read back through getters, and none of them is checked.
 */
package com.alnenex.uc.net;

import java.io.File;

/**
 * One file part of a multipart form: the file, the name it is sent under, the form field and its
 * content type.
 */
public class FormFile {
	/**
	 * The name the file is sent under, which need not match the name of file on disk.
	 */
	private final String filename;
	private final File file;
	private final String parameterName;
	private final String contentType;

	public FormFile(String filename, File file, String parameterName, String contentType) {
		this.filename = filename;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFilename() {
		return filename;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
