/*
 * Holds an input source code and a port number. Any source that fails IsLegal falls back to
 * TV_SOURCE_NULL, while the port is stored unchecked and defaults to -1.
 */
package com.tordalia.tv;

public class TvSource {
	private int m_src;
	private int m_port;

	public TvSource() {
		super();
		this.m_src = TVMediaType.TV_SOURCE_NULL;
		this.m_port = -1;
	}

	public TvSource(int type, int port) {
		super();
		if (IsLegal(type))
			this.m_src = type;
		else
			this.m_src = TVMediaType.TV_SOURCE_NULL;
		this.m_port = port;
	}

	public int Src() {
		return m_src;
	}

	public int Port() {
		return m_port;
	}

	public void SetSrc(int type) {
		if (IsLegal(type))
			this.m_src = type;
		else
			this.m_src = TVMediaType.TV_SOURCE_NULL;
	}

	public void SetPort(int port) {
		this.m_port = port;
	}

	/**
	 * Accepts codes from 0 through TV_SOURCE_MAX_NUM inclusive, so 11 passes while -1 and 12 fail.
	 */
	public boolean IsLegal(int src) {
		if (src < 0 || src > TVMediaType.TV_SOURCE_MAX_NUM)
			return false;
		else
			return true;
	}
}
