/*
 * Pairs a loan's input values (PrestamoRequest) with its computed result (PrestamoResponse). Both
 * constructors start with an empty response. PrestamoManager.simularPrestamo uses the full
 * constructor, then PrestamoCuotas.generateResponse fills the held response in place.
 */
package com.obsania.prestamo;

public class Prestamo
{
	private PrestamoRequest 	prestamoRequest;
	private PrestamoResponse	prestamoResponse;
	
	/**
	 * Starts with empty request and response objects rather than nulls, so the getters can be
	 * chained right away.
	 */
	public Prestamo()
	{
		this.prestamoRequest = new PrestamoRequest();
		this.prestamoResponse = new PrestamoResponse();
		
	}
	
	
	public Prestamo( double montoAFinanciar
			, double tasa
			, double porcentajeTasaIva
			, double porcentajeSeguro
			, String tipoDeTasa
			, String motor
			, String sistemaAmortizacion
			, int plazoMeses
			, String periodicidad
			, int periodoDeGraciaMeses
			, double porcentajeCostoOtorgamiento
			, String moneda
			, String producto
			, String destinoDeFondos
			, String disclamer
			, String sistemaAmortizacionDesc
			, String periodicidadDesc
			, String email
			)
	{
		// All 18 values are forwarded positionally, so this parameter list and PrestamoRequest's
		// must stay in the same order.
		this.prestamoRequest = new PrestamoRequest(montoAFinanciar
												 , tasa
												 , porcentajeTasaIva
												 , porcentajeSeguro
												 , tipoDeTasa
												 , motor
												 , sistemaAmortizacion
												 , plazoMeses
												 , periodicidad
												 , periodoDeGraciaMeses
												 , porcentajeCostoOtorgamiento
												 , moneda
												 , producto
												 , destinoDeFondos
												 , disclamer
												 , sistemaAmortizacionDesc
												 , periodicidadDesc
												 , email								
												 );
		
		this.prestamoResponse = new PrestamoResponse();
		
	}


	public PrestamoRequest getPrestamoRequest() {
		return prestamoRequest;
	}


	public void setPrestamoRequest(PrestamoRequest prestamoRequest) {
		this.prestamoRequest = prestamoRequest;
	}


	public PrestamoResponse getPrestamoResponse() {
		return prestamoResponse;
	}


	/**
	 * Replacing the response means generateResponse writes into the new object instead of the old
	 * one.
	 */
	public void setPrestamoResponse(PrestamoResponse prestamoResponse) {
		this.prestamoResponse = prestamoResponse;
	}


	@Override
	public String toString() {
		return "Prestamo [prestamoRequest=" + prestamoRequest + ", prestamoResponse=" + prestamoResponse + "]";
	}
	
	
}
